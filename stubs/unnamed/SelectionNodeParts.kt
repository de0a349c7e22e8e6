// Stand-ins for the Compose foundation pieces behind SelectionNodeElement: the Modifier.Node base
// (DrawModifierNode), the text-highlight node it creates and updates, and the layout it highlights in.
package unnamed

/** Modifier.Node that draws (DrawModifierNode): invalidateDraw marks it to draw again. */
open class DrawModifierNode : ChainNode() {
    @JvmField var drawInvalidated = false
}

/** The laid-out text that a highlight range is drawn over. */
data class LayoutInfo(@JvmField val layout: TextLayoutData)

/** The text-highlight node: layout, range, cached bounds and the computed highlight path. */
class SelectionNodeImpl : DrawModifierNode() {
    @JvmField var layout: LayoutInfo? = null
    @JvmField var startIndex = 0
    @JvmField var endIndex = 0
    @JvmField var cachedStart = -1
    @JvmField var cachedEnd = -1
    @JvmField var selectionData: Any? = null
    @JvmField var needsUpdate = false
}

object SelectionLayoutUtils {
    /** The highlight data of a layout at a density: the line heights scaled to pixels. */
    @JvmStatic fun calculate(layout: LayoutInfo, density: Float): FloatArray =
        FloatArray(layout.layout.multiParagraph.infos.size) { layout.layout.multiParagraph.infos[it].paragraph.getHeight() * density }
}

object SelectionNodeUtils {
    /** invalidateDraw: the node draws again on the next frame. */
    @JvmStatic fun invalidate(node: DrawModifierNode) { node.drawInvalidated = true }
}
