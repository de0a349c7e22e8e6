// Stand-ins for the Compose ui pieces DrawOrPlaceLambda draws and collects with: a graphics layer with its canvas and transform (Layer, Renderer), the drawn block and its context (Handler, Token), and a placement pass's collector and observers.
package unnamed

import android.graphics.Canvas as AndroidCanvas

fun interface Renderer { fun scale(sx: Float, sy: Float, pivot: Long) }
fun interface Handler { fun draw(canvas: AndroidCanvas, token: Token) }
class Token(@JvmField val density: Float)
class Collector { @JvmField var active = false }
fun interface Observer { fun apply(collector: Collector, instant: Boolean) }

class Layer(private val canvas: AndroidCanvas, private var size: Long) {
    @JvmField val transform: Any = Renderer { sx, sy, pivot -> canvas.scale(sx, sy, Float.fromBits((pivot shr 32).toInt()), Float.fromBits(pivot.toInt())) }
    fun getCanvas() = canvas
    fun getSize() = size
    fun setSize(value: Long) { size = value }
}

/** ContentDrawScope as DrawOrPlaceLambda draws with: the content's own drawing, then the draw context. */
class DrawScope(@JvmField val canvas: Canvas, private val content: () -> Unit) {
    fun drawContent() = content()
}

/** The draw context of DrawOrPlaceLambda's block: its centre, its graphics layer, and the block drawn on the layer's canvas. */
class Canvas(@JvmField val layer: Layer, private val width: Float, private val height: Float) {
    fun getCenter(): Long = packFloats(width / 2, height / 2)
    fun draw(handler: Handler, token: Token) = handler.draw(layer.getCanvas(), token)
}
