/*
 * Supplies frame times to suspending callers in one of three modes, picked by the constructor
 * used: posting to an Android Choreographer, registering with a FrameSource, or waiting on a
 * FrameGate and then delegating to a parent FrameClock. Each withFrameNanos call suspends until a
 * frame callback resumes it with the result of onFrame, and cancellation undoes whatever
 * registration the chosen mode made. The kind field selects the branch, and target and state are
 * cast to the types that the matching constructor stored.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FrameClock : MonotonicFrameClock {
    /**
     * The Choreographer constructor sets 0, the FrameSource one sets 1 and the parent one sets 2;
     * withFrameNanos treats any value other than 0 and 1 as the gated mode.
     */
    val kind: Int
    val target: Any
    val state: Any

    constructor(parent: FrameClock) {
        kind = 2
        target = parent
        state = FrameGate()
    }

    constructor(choreographer: Choreographer, uiDispatcher: UiDispatcher) {
        kind = 0
        target = choreographer
        state = uiDispatcher
    }

    constructor(source: FrameSource) {
        kind = 1
        target = source
        state = FrameCallbacks()
    }

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        return when (kind) {
            0 -> {
                val uiDispatcher = state as UiDispatcher
                suspendCancellableCoroutine { co ->
                    val callback = ResumingFrameCallback(co, this, onFrame)
                    if (uiDispatcher.choreographer == target as Choreographer) {
                        // Queue on the dispatcher so the callback runs with its own frame dispatch.
                        synchronized(uiDispatcher.lock) {
                            uiDispatcher.toRunOnFrame.add(callback)
                            // The flag lets a burst of callers share a single posted
                            // dispatchCallback: the first caller sets it and posts, and later
                            // callers only add to toRunOnFrame under the same lock.
                            if (!uiDispatcher.scheduledFrameDispatch) {
                                uiDispatcher.scheduledFrameDispatch = true
                                uiDispatcher.choreographer.postFrameCallback(uiDispatcher.dispatchCallback)
                            }
                        }
                        co.invokeOnCancellation(RemoveFrameCallback(3, uiDispatcher, callback))
                    } else {
                        (target as Choreographer).postFrameCallback(callback)
                        co.invokeOnCancellation(RemoveFrameCallback(4, this, callback))
                    }
                }
            }
            1 -> suspendCancellableCoroutine { co ->
                val callbacks = state as FrameCallbacks
                val request = FrameRequest()
                request.continuation = co
                request.onFrame = onFrame
                val registration = callbacks.register(request, target as FrameSource)
                co.invokeOnCancellation(DisposeRegistration(0, registration))
            }
            else -> {
                val gate = state as FrameGate
                val open = synchronized(gate.lock) { gate.open }
                // When the gate is already open, the call goes straight to the parent clock
                // without suspending here.
                if (!open) {
                    suspendCancellableCoroutine<Unit> { co ->
                        // The gate is read again under the lock that adds the waiter: a gate opened
                        // since the first read resumes at once instead of waiting for a release
                        // that has already run.
                        val added = synchronized(gate.lock) { !gate.open && gate.waiters.add(co) }
                        if (!added) co.resume(Unit)
                        co.invokeOnCancellation(RemoveWaiter(2, gate, co))
                    }
                }
                (target as FrameClock).withFrameNanos(onFrame)
            }
        }
    }
}
