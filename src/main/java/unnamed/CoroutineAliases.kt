package unnamed

// Kotlin-side names of the kotlin and kotlinx types that the files use under other names.
// Java callers import the real type instead (kotlin.coroutines.Continuation and so on).

typealias Continuation = kotlin.coroutines.Continuation<Any?>
typealias CoroutineContext = kotlin.coroutines.CoroutineContext
typealias Job = kotlinx.coroutines.Job
typealias LaunchScope = kotlinx.coroutines.CoroutineScope
/**
 * Values arrive as Any?, so collectors cast them.
 */
typealias ValueCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
