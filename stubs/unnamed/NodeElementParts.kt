// Stand-ins for the Compose modifier pieces behind NodeElement: an element base creating and updating its
// node (a ModifierNodeElement), the node, and its settings' types.
package unnamed

import java.util.function.Consumer

abstract class ModifierBase : ModifierNodeElement<NodeBase>() {
    abstract fun createNode(): NodeBase
    abstract fun updateNode(node: NodeBase)
    override fun create(): NodeBase = createNode()
    override fun update(node: NodeBase) = updateNode(node)
}

abstract class NodeBase : ModifierNode()

class Layout(@JvmField val constraints: Long)
enum class Mode { Start, Center, End }
class Owner(@JvmField val cache: MutableMap<Any?, Any?>)
class Extra(@JvmField val sizing: Float)

class NodeImpl : NodeBase() {
    @JvmField var layout: Layout? = null
    @JvmField var mode: Mode? = null
    @JvmField var enabled = false
    @JvmField var owner: Owner? = null
    @JvmField var listener: Consumer<Any?>? = null
    @JvmField var visible = false
    @JvmField var extra: Extra? = null

    fun update(owner: Owner?, listener: Consumer<Any?>?, mode: Mode?, extra: Extra?, layout: Layout?, visible: Boolean, enabled: Boolean) {
        this.owner = owner; this.listener = listener; this.mode = mode; this.extra = extra
        this.layout = layout; this.visible = visible; this.enabled = enabled
    }
}
