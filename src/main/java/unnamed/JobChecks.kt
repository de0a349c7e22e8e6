package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * ensureActive returns normally when the context holds no job.
 */
object JobChecks {
    /** Throws the CancellationException of the context's job once it is cancelled. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}
