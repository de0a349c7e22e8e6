package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A read-only view of a state flow (also called DragSession); source is the flow behind it. */
class ReadonlyState(@JvmField val source: MutableStateFlow<Any?>) : StateFlow<Any?> by source

/** The function types ComposeUtilsKt names Block0..Block2. */
typealias Block0 = Function0<Any?>
/**
 * These are aliases only. Any Function1 over Any? is a Block1, with no extra checks.
 */
typealias Block1 = Function1<Any?, Any?>
typealias Block2 = Function2<Any?, Any?, Any?>
