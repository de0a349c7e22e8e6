// Stand-ins for Compose ui's AndroidGraphicsContext pieces that WindowCompositionHolder uses: the graphics context contract, its attach listener, and the layer implementations over a view's container.
package unnamed

import android.view.View

/** Kind 0: registers the holder's callbacks while its view is attached. */
class AttachListener(@JvmField val kind: Int, @JvmField val holder: WindowCompositionHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        if (!holder.registered) { v.context.applicationContext.registerComponentCallbacks(holder.configCallbacks); holder.registered = true }
    }
    override fun onViewDetachedFromWindow(v: View) {
        if (holder.registered) { v.context.applicationContext.unregisterComponentCallbacks(holder.configCallbacks); holder.registered = false }
    }
}

interface CompositionStrategy {
    fun createComposition(): Composition
    fun dispose(comp: Composition)
}
