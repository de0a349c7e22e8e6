package unnamed

import android.os.Handler
import android.view.Choreographer
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Compose's AndroidUiDispatcher: runs tasks on the main thread, from a Handler message or at the
 * start of the next frame, whichever comes first. Frame callbacks queued in toRunOnFrame run in
 * the same frame, after the tasks.
 */
class UiDispatcher(val choreographer: Choreographer, private val handler: Handler) : CoroutineDispatcher() {
    val lock = Any()
    private val toRunTrampolined = ArrayDeque<Runnable>()
    var toRunOnFrame = mutableListOf<Choreographer.FrameCallback>()
    private var spareToRunOnFrame = mutableListOf<Choreographer.FrameCallback>()
    private var scheduledTrampolineDispatch = false
    var scheduledFrameDispatch = false

    val dispatchCallback = DispatchCallback()

    /** Runs the queued tasks from a Handler message, or the tasks then the frame callbacks at a frame. */
    inner class DispatchCallback : Choreographer.FrameCallback, Runnable {
        override fun run() {
            performTrampolineDispatch()
            synchronized(lock) {
                // No frame callbacks are waiting, so the frame request is withdrawn; the tasks
                // have already run from this message.
                if (toRunOnFrame.isEmpty()) {
                    choreographer.removeFrameCallback(this)
                    scheduledFrameDispatch = false
                }
            }
        }

        override fun doFrame(frameTimeNanos: Long) {
            // The frame came first, so the pending Handler message is dropped and the tasks run
            // here instead.
            handler.removeCallbacks(this)
            performTrampolineDispatch()
            performFrameDispatch(frameTimeNanos)
        }
    }

    private fun nextTask(): Runnable? = synchronized(lock) { toRunTrampolined.removeFirstOrNull() }

    private fun performTrampolineDispatch() {
        do {
            var task = nextTask()
            while (task != null) {
                task.run()
                task = nextTask()
            }
        } while (synchronized(lock) {
                if (toRunTrampolined.isEmpty()) {
                    scheduledTrampolineDispatch = false
                    false
                } else true
            })
    }

    private fun performFrameDispatch(frameTimeNanos: Long) {
        val toRun = synchronized(lock) {
            if (!scheduledFrameDispatch) return
            scheduledFrameDispatch = false
            // The lists are swapped, so callbacks added while these run go to the other list and
            // wait for the next frame; the run list is cleared afterwards and serves as the spare.
            val pending = toRunOnFrame
            toRunOnFrame = spareToRunOnFrame
            spareToRunOnFrame = pending
            pending
        }
        for (callback in toRun) callback.doFrame(frameTimeNanos)
        toRun.clear()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        synchronized(lock) {
            toRunTrampolined.addLast(block)
            if (!scheduledTrampolineDispatch) {
                scheduledTrampolineDispatch = true
                handler.post(dispatchCallback)
                // A frame is requested only when none is already pending.
                if (!scheduledFrameDispatch) {
                    scheduledFrameDispatch = true
                    choreographer.postFrameCallback(dispatchCallback)
                }
            }
        }
    }
}
