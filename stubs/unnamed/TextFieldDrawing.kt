// Stand-ins for Compose's text layout and drawing types that the app's text field draws with
// (TextLayoutResult, MultiParagraph, Paragraph, TextLayoutInput, SpanStyle, TextForegroundStyle,
// Brush, TextDecoration, Shadow, DrawStyle, Rect, AndroidPaint, OffsetMapping, PointerInputChange),
// the scroll, spring and registry pieces of EditorActionRunner's library tags, and the text drag
// handler. Text is laid out one line per paragraph with an android.graphics.Paint.
package unnamed

import android.graphics.Paint
import android.graphics.Path

/** Rect. */
class BoundsRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

object RectMath {
    /** Offset and size are packed floats, x/width in the high 32 bits. */
    @JvmStatic fun fromOffsetAndSize(offset: Long, size: Long): BoundsRect {
        val x = Float.fromBits((offset shr 32).toInt()); val y = Float.fromBits(offset.toInt())
        return BoundsRect(x, y, x + Float.fromBits((size shr 32).toInt()), y + Float.fromBits(size.toInt()))
    }
}

interface BrushSpec { fun applyTo(paint: Paint, alpha: Float) }
interface DrawStyleSpec { fun applyTo(paint: Paint) }
object DrawStyles {
    @JvmField val FILL: DrawStyleSpec = object : DrawStyleSpec { override fun applyTo(paint: Paint) { paint.style = Paint.Style.FILL } }
}

/** TextDecoration: bit 1 underline, bit 2 line-through. */
class TextDecorationKind(@JvmField val mask: Int) {
    fun applyTo(paint: Paint) { paint.isUnderlineText = mask and 1 != 0; paint.isStrikeThruText = mask and 2 != 0 }
    companion object { @JvmField val NONE = TextDecorationKind(0) }
}

/** Shadow: colour, packed offset and blur radius. */
class ShadowSpec(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float) {
    fun applyTo(paint: Paint) {
        if (blurRadius == 0f && color == 0L) paint.clearShadowLayer()
        else paint.setShadowLayer(maxOf(blurRadius, Float.MIN_VALUE), Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt()), (color ushr 32).toInt())
    }
    companion object { @JvmField val NONE = ShadowSpec(0L, 0L, 0f) }
}

/** TextForegroundStyle: a colour or a brush with alpha. */
interface ForegroundStyle {
    fun getColor(): Long
    fun getBrush(): BrushSpec?
    fun getAlpha(): Float
}

/** TextForegroundStyle.Unspecified. */
object UnspecifiedForeground : ForegroundStyle {
    override fun getColor() = 16L
    override fun getBrush(): BrushSpec? = null
    override fun getAlpha() = Float.NaN
}

/** SpanStyle: the parts the field's painting reads. */
class SpanStyleData(
    @JvmField val foreground: ForegroundStyle,
    @JvmField val decoration: TextDecorationKind?,
    @JvmField val shadow: ShadowSpec?,
    @JvmField val drawStyle: DrawStyleSpec?,
    @JvmField val fontSize: Float,
) {
    /** As a whole text style: its span part is itself. */
    @JvmField val spanStyle: SpanStyleData = this
    fun getColor(): Long = foreground.getColor()
}

/** TextLayoutInput: the text, its style and the overflow mode (3 is visible). */
class LayoutInputData(@JvmField val text: StyledText, @JvmField val style: SpanStyleData, @JvmField val overflow: Int)

/** The Android canvas behind the app's canvas type (DrawCanvas). */
internal fun nativeCanvasOf(canvas: Any): android.graphics.Canvas = if (canvas is DrawCanvas) canvas.canvas else canvas as android.graphics.Canvas

/** Paragraph: one line of text, painted at the canvas origin. */
class TextParagraph(@JvmField val text: String, @JvmField val paint: Paint) {
    fun getHeight(): Float = paint.fontSpacing
    fun getWidth(): Float = paint.measureText(text)

    fun paint(canvas: Any, color: Long, shadow: ShadowSpec, decoration: TextDecorationKind, drawStyle: DrawStyleSpec) {
        val p = Paint(paint)
        if (color != 16L) p.color = (color ushr 32).toInt()
        shadow.applyTo(p); decoration.applyTo(p); drawStyle.applyTo(p)
        nativeCanvasOf(canvas).drawText(text, 0f, -p.ascent(), p)
    }
}

class ParagraphEntry(@JvmField val paragraph: TextParagraph, @JvmField val startIndex: Int)

/** MultiParagraph: the paragraphs top to bottom. */
class ParagraphStack(text: String, paint: Paint, @JvmField val maxLines: Int) {
    @JvmField val infos = ArrayList<ParagraphEntry>()
    @JvmField val didExceedMaxLines: Boolean
    @JvmField val width: Float
    @JvmField val height: Float

    init {
        var start = 0
        val lines = text.split('\n')
        for (line in lines.take(maxLines)) { infos.add(ParagraphEntry(TextParagraph(line, paint), start)); start += line.length + 1 }
        didExceedMaxLines = lines.size > maxLines
        // Width here is the widest line; Compose's MultiParagraph reports the width it was laid
        // out to.
        width = infos.maxOfOrNull { it.paragraph.getWidth() } ?: 0f
        height = infos.sumOf { it.paragraph.getHeight().toDouble() }.toFloat()
    }

    companion object {
        /** Paints every paragraph with the brush at the given alpha. */
        @JvmStatic fun paintWithBrush(stack: ParagraphStack, canvas: Any, brush: BrushSpec, alpha: Float, shadow: ShadowSpec, decoration: TextDecorationKind, drawStyle: DrawStyleSpec) {
            val native = nativeCanvasOf(canvas)
            native.save()
            for (entry in stack.infos) {
                val p = Paint(entry.paragraph.paint)
                brush.applyTo(p, alpha); shadow.applyTo(p); decoration.applyTo(p); drawStyle.applyTo(p)
                native.drawText(entry.paragraph.text, 0f, -p.ascent(), p)
                native.translate(0f, entry.paragraph.getHeight())
            }
            native.restore()
        }
    }
}

/** TextLayoutResult: the laid-out paragraphs in a box of packed int size (width high, height low). */
class TextLayoutData(@JvmField val input: LayoutInputData, @JvmField val multiParagraph: ParagraphStack, @JvmField val size: Long) {
    private fun lineOf(offset: Int) = multiParagraph.infos.indexOfLast { it.startIndex <= offset }.coerceAtLeast(0)
    private fun x(line: ParagraphEntry, offset: Int) = line.paragraph.paint.measureText(line.paragraph.text, 0, (offset - line.startIndex).coerceIn(0, line.paragraph.text.length))
    private fun top(line: Int) = multiParagraph.infos.take(line).sumOf { it.paragraph.getHeight().toDouble() }.toFloat()

    /** The highlight path of start..end: one rectangle per line it touches. */
    fun getPathForRange(start: Int, end: Int): Path {
        val path = Path()
        for (i in lineOf(start)..lineOf(end)) {
            val line = multiParagraph.infos[i]
            val lineEnd = line.startIndex + line.paragraph.text.length
            if (end < line.startIndex || start > lineEnd) continue
            val t = top(i)
            path.addRect(x(line, maxOf(start, line.startIndex)), t, x(line, minOf(end, lineEnd)), t + line.paragraph.getHeight(), Path.Direction.CW)
        }
        return path
    }

    fun cursorPosition(offset: Int): Long {
        val i = lineOf(offset); val line = multiParagraph.infos[i]
        return packFloats(x(line, offset), top(i) + line.paragraph.getHeight())
    }

    /** The text offset nearest to a packed position. */
    fun getOffsetForPosition(position: Long): Int {
        val y = Float.fromBits(position.toInt()); val px = Float.fromBits((position shr 32).toInt())
        var i = 0
        while (i < multiParagraph.infos.size - 1 && top(i + 1) <= y) i++
        val line = multiParagraph.infos.getOrNull(i) ?: return 0
        var offset = line.startIndex
        while (offset < line.startIndex + line.paragraph.text.length && x(line, offset + 1) <= px) offset++
        return offset
    }
}

