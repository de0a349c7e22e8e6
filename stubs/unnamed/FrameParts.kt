// Stand-ins for the pieces of Compose's Android frame clocks (AndroidUiFrameClock, BroadcastFrameClock)
// that the app's FrameClock uses.
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation

/** Runs onFrame at the Choreographer frame and resumes the waiting coroutine with its result. */
class ResumingFrameCallback<R>(
    @JvmField val continuation: CancellableContinuation<R>,
    @JvmField val clock: FrameClock,
    @JvmField val onFrame: (Long) -> R,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
    }
}

/** Cancellation handler: kind 3 takes the callback out of a UiDispatcher's frame list, kind 4 out of the clock's Choreographer. */
class RemoveFrameCallback(private val kind: Int, private val target: Any, private val callback: Choreographer.FrameCallback) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 3) {
            val dispatcher = target as UiDispatcher
            synchronized(dispatcher.lock) { dispatcher.toRunOnFrame.remove(callback) }
        } else {
            ((target as FrameClock).target as Choreographer).removeFrameCallback(callback)
        }
    }
}

/** What sends frames to a FrameCallbacks (BroadcastFrameClock's onNewAwaiters). */
fun interface FrameSource {
    fun requestFrame(callbacks: FrameCallbacks)
}

/** One coroutine waiting for a frame. */
class FrameRequest {
    @JvmField var continuation: CancellableContinuation<*>? = null
    @JvmField var onFrame: ((Long) -> Any?)? = null
    @JvmField var owner: FrameCallbacks? = null

    @Suppress("UNCHECKED_CAST")
    fun resume(frameTimeNanos: Long) {
        val co = continuation as CancellableContinuation<Any?>
        co.resumeWith(runCatching { onFrame!!(frameTimeNanos) })
    }
}

/** BroadcastFrameClock's awaiters: sendFrame resumes every request registered before it. */
class FrameCallbacks {
    private val lock = Any()
    private val requests = mutableListOf<FrameRequest>()

    fun register(request: FrameRequest, source: FrameSource): FrameRequest {
        request.owner = this
        val first = synchronized(lock) { requests.add(request); requests.size == 1 }
        if (first) source.requestFrame(this)
        return request
    }

    fun unregister(request: FrameRequest) {
        synchronized(lock) { requests.remove(request) }
    }

    fun sendFrame(frameTimeNanos: Long) {
        val due = synchronized(lock) { requests.toList().also { requests.clear() } }
        for (request in due) request.resume(frameTimeNanos)
    }
}

/** Cancellation handler that drops a frame request (kind 0). */
class DisposeRegistration(private val kind: Int, private val registration: Any) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val request = registration as FrameRequest
        request.owner?.unregister(request)
    }
}
