// Stand-ins for Compose foundation's TextStringSimpleNode pieces that ActionHandler's semantics actions use: the node, its layout cache, the text substitution, the layout inputs and result, and the node invalidations.
package unnamed

enum class LayoutDirectionValue { Ltr, Rtl }
data class DensityValue(@JvmField val density: Float, @JvmField val fontScale: Float)

class TextLayoutCache(
    @JvmField var text: String, @JvmField var style: TextStyle, @JvmField var fontLoader: Any?, @JvmField var overflow: Int,
    @JvmField var softWrap: Boolean, @JvmField var maxLines: Int, @JvmField var minLines: Int,
) {
    @JvmField var layoutDirection: LayoutDirectionValue? = null
    @JvmField var density: DensityValue? = null
    @JvmField var paragraph: Any? = null
    @JvmField var intrinsics: Any? = null
    @JvmField var constraints = 0L
    @JvmField var layoutSize = 0L

    fun setDensity(value: DensityValue?) { if (value != density) { density = value; paragraph = null; intrinsics = null } }

    fun update(text: String, style: TextStyle, fontLoader: Any?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int) {
        this.text = text; this.style = style; this.fontLoader = fontLoader; this.overflow = overflow
        this.softWrap = softWrap; this.maxLines = maxLines; this.minLines = minLines
        paragraph = null; intrinsics = null
    }
}

class TextSubstitution(@JvmField val original: String, @JvmField var substitution: String) {
    @JvmField var showingSubstitution = false
    @JvmField var layoutCache: TextLayoutCache? = null
}

data class LayoutInput(
    @JvmField val text: AnnotatedText, @JvmField val style: TextStyle, @JvmField val placeholders: Any?, @JvmField val maxLines: Int,
    @JvmField val softWrap: Boolean, @JvmField val overflow: Int, @JvmField val density: DensityValue, @JvmField val direction: LayoutDirectionValue,
    @JvmField val fontLoader: Any?, @JvmField val constraints: Long,
)
data class ParagraphMetrics(@JvmField val text: AnnotatedText, @JvmField val style: TextStyle, @JvmField val placeholders: Any?, @JvmField val density: DensityValue, @JvmField val fontLoader: Any?)
data class ParagraphSet(@JvmField val metrics: ParagraphMetrics, @JvmField val constraints: Long, @JvmField val maxLines: Int, @JvmField val overflow: Int)
data class TextLayoutSnapshot(@JvmField val input: LayoutInput, @JvmField val paragraphs: ParagraphSet, @JvmField val size: Long)

class TextNode(
    @JvmField var text: String, @JvmField var style: TextStyle, @JvmField var fontLoader: Any?, @JvmField var overflow: Int,
    @JvmField var softWrap: Boolean, @JvmField var maxLines: Int, @JvmField var minLines: Int,
) : DrawModifierNode() {
    @JvmField var substitution: TextSubstitution? = null
    @JvmField var semanticsInvalidated = false
    @JvmField var measurementInvalidated = false
    private val cache = TextLayoutCache(text, style, fontLoader, overflow, softWrap, maxLines, minLines)
    fun getLayoutCache(): TextLayoutCache = substitution?.takeIf { it.showingSubstitution }?.layoutCache ?: cache
}

object CommonOps {
    @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b
    @JvmField val floatConverter = ValueConverter({ VectorValue((it as Number).toFloat()) }, { (it as VectorValue).value })
    @JvmStatic fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: Composer) = ComposeHelpers.disposableEffect(key, effect, composer)
    @JvmStatic fun withLayer(m: ChainableModifier, block: Function1<*, *>): UiModifier = ModifierImpl.layer(m, 1.0f, block)
}
/**
 * This stub only sets the node's flag, unlike Compose's invalidateSemantics, which asks the layout
 * node to rebuild its semantics.
 */
object SemanticsOps { @JvmStatic fun invalidateSemantics(node: TextNode) { node.semanticsInvalidated = true } }
/**
 * This stub only sets the node's flag, unlike Compose's invalidateMeasurement, which asks the
 * layout node to remeasure.
 */
object LayoutOps { @JvmStatic fun invalidateMeasurement(node: TextNode) { node.measurementInvalidated = true } }
object NodeOps {
    /**
     * This stub only sets the node's flag, unlike Compose's invalidateDraw, which asks the layout
     * node to redraw.
     */
    @JvmStatic fun invalidateDraw(node: DrawModifierNode) { node.drawInvalidated = true }
    @JvmStatic fun materializeModifier(composer: Composer, m: UiModifier): UiModifier = ModifierMaterializer.materialize(composer, m)
}
