// Stand-ins for Compose values and contracts that the app's code names: shapes and
// animation specs of the material tokens, the density context key, MutatePriority, and the
// graphics context (ContextSource) with its layers (GraphicsLayer) and layer list (ContextStack).
package unnamed

/** RoundedCornerShape with one corner radius in dp. */
data class ShapeSpec(@JvmField val cornerRadius: Float)

/** An animation spec of the tokens: duration in ms and easing name. */
enum class SpecValue(@JvmField val durationMillis: Int) { STANDARD(300), EMPHASIZED(500) }

object SharedConstants {
    @JvmField val densityKey: ContextKey = object : ContextKey {}
    @JvmField val defaultShape = ShapeSpec(4f)
}

/** MutatePriority. */
enum class MutatePriority { Default, UserInput, PreventUserInput }

/** GraphicsLayer: a drawing layer that is released once. */
open class GraphicsLayer {
    @JvmField var released = false
    open fun release() { released = true }
}

/** GraphicsContext: hands out layers (getContext) and takes them back (setContext). */
interface ContextSource {
    fun getContext(): GraphicsLayer
    fun setContext(context: GraphicsLayer)
}

/** MutableObjectList of layers. */
class ContextStack(capacity: Int) {
    @JvmField var items: Array<Any?> = arrayOfNulls(maxOf(capacity, 1))
    @JvmField var size = 0
    fun push(item: Any?) {
        if (size == items.size) items = items.copyOf(size * 2)
        items[size++] = item
    }
    fun clear() { items.fill(null, 0, size); size = 0 }
}
