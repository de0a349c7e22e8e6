// Stand-ins for the Compose ui pieces Task2 draws and collects with: a graphics layer with its canvas and transform (Layer, Renderer), the drawn block and its context (Handler, Token), and a placement pass's collector and observers.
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
