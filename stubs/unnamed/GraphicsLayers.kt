// Stand-ins for Compose ui's graphics layers that WindowCompositionHolder (AndroidGraphicsContext)
// creates: the layer, its implementations (render node, reflective, view-backed) and the view
// container of the view-backed ones. Layers here record no display list; the view-backed one
// holds a child view of the container while it lives.
package unnamed

import android.content.Context
import android.view.View

/** GraphicsLayerImpl. */
interface CompositionImpl {
    fun discardDisplayList()
}

/** GraphicsLayerV29 (RenderNode). */
class NativeCompositionImpl : CompositionImpl {
    /**
     * No-op, as nothing is recorded; Compose's RenderNode layer discards its node's display list
     * here.
     */
    override fun discardDisplayList() {}
}

/** GraphicsLayerV23, reaching the render node through reflection. */
class ReflectiveCompositionImpl(@JvmField val host: ComposeViewHost, @JvmField val helper: ReflectionHelper, @JvmField val factory: ReflectionFactory) :
    CompositionImpl {
    override fun discardDisplayList() {}
}

/** GraphicsViewLayer: a view in the layer container. */
class FallbackCompositionImpl(@JvmField val container: ContainerBase) : CompositionImpl {
    @JvmField val view = View(container.context)

    init {
        container.addView(view)
    }

    override fun discardDisplayList() {
        container.removeView(view)
    }
}

/** CanvasHolder, which the reflective layer draws through. */
class ReflectionHelper

/** GraphicsLayer: released once, when its holder disposes it. */
class Composition(@JvmField val impl: CompositionImpl) {
    @JvmField var disposed = false

    fun release() = impl.discardDisplayList()
}

/** DrawChildContainer of the view-backed layers. */
class CompositionContainer(context: Context) : ContainerBase(context)
