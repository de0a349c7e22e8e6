package unnamed

import kotlinx.coroutines.CancellableContinuation

/** Compose's Latch, as a paused frame clock uses it: while closed, frame requests wait in waiters. */
class FrameGate {
    /**
     * RemoveWaiter changes waiters only while holding this lock; other changes should hold it too.
     */
    val lock = Any()
    var open = true
    val waiters = mutableListOf<CancellableContinuation<Unit>>()
}

/** Cancellation handler that takes a cancelled waiter out of its gate (kind 2). */
class RemoveWaiter(private val kind: Int, private val gate: FrameGate, private val waiter: CancellableContinuation<Unit>) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Removing a waiter already gone leaves the list unchanged; kind is never read.
        synchronized(gate.lock) { gate.waiters.remove(waiter) }
    }
}
