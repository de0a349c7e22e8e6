/*
 * Shows a floating action mode for a host and suspends until its completion signal fires, then
 * takes the mode down again. When the caller is not on the view's looper thread, the show and hide
 * work is posted to the view. Both runnables are kept on the host so teardown can drop a show that
 * has not yet run. setValue exposes a callback holder in the owner's current slot only while it
 * awaits that holder's completion, and fade runs two 150 ms tweens, one after the other.
 */
package unnamed

import android.os.Looper
import android.view.ActionMode

internal class ActionModeContinuation {
    // Shows the floating action mode on the view's thread and waits until it is dismissed
    suspend fun run(host: ActionModeHost, items: MenuRequest) {
        val tracker = host.tracker
        val view = host.view
        val completion = ModeCompletion()
        var callback = ToolbarCallback(
            completion,
            HostAction(host, items, 0),
            HostAction(host, items, 1),
            view
        )
        val transform = host.callbackTransform
        if (transform != null) {
            val transformed = transform(callback) as ToolbarCallback?
            if (transformed != null) {
                callback = transformed
            }
        }
        // When the view has no handler and the calling thread has no looper, both sides are null
        // and the direct path is taken.
        val isSameThread = Looper.myLooper() == view.handler?.looper
        if (!isSameThread) {
            val task = ShowActionModeTask(host, callback, completion, 0).also { host.showTask = it }
            view.post(task)
        } else {
            val mode = view.startActionMode(FloatingCallback(callback), ActionMode.TYPE_FLOATING)
                ?: return
            host.actionMode = mode
        }
        try {
            completion.done.await()
        } finally {
            tracker.reset()
            if (Looper.myLooper() != view.handler?.looper) {
                val task = host.hideTask
                    ?: HostRunnable(3, host).also { host.hideTask = it }
                view.post(task)
            } else {
                host.actionMode?.finish()
            }
            // Removing the posted show task covers a show that was queued but had not run by the
            // time completion arrived.
            host.showTask?.let { view.removeCallbacks(it) }
            host.actionMode = null
        }
    }

    suspend fun setValue(owner: RequestHost, holder: ActionModeCallbackWrapper) {
        val current = owner.current
        try {
            current.value = holder
            holder.completion.await()
        } finally {
            // Runs on cancellation too, so the slot does not keep the holder after this call ends.
            current.value = null
        }
    }

    suspend fun fade(
        animatable: AnimatedValue,
        alpha: FloatHolder
    ) {
        animatable.animateTo(0.0f, tweenSpec(150))
        animateBetween(alpha.get(), 1.0f, spec = tweenSpec(150), block = StateSetter(5, alpha))
    }
}
