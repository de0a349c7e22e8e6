// Stand-ins for the library pieces behind SceneLambda's kinds 0 to 2 (merged there with the icon drawings):
// a layout step measuring at half width, a callback resuming its waiter, a pointer-key event sent to an input scope.
package unnamed

class WindowPool(@JvmField val width: Float, @JvmField val height: Float) {
    fun size(): Long = packFloats(width, height)
}

class ScaleModifier(@JvmField val kind: Int, @JvmField val value: Long)
class ScaleAction(@JvmField val width: Float, @JvmField val image: BitmapWrapper, @JvmField val scale: ScaleModifier)

class Scope(@JvmField val constraints: WindowPool, @JvmField val measure: (Float) -> BitmapWrapper, @JvmField val place: (ScaleAction) -> Any?) {
    fun layout(action: ScaleAction): Any? = place(action)
}

object ElementUtils {
    @JvmStatic fun measureHalf(scope: Scope, width: Float): BitmapWrapper = scope.measure(width)
}

/** The continuation a FrameAwaiter resumes with its callback's result. */
class FrameContinuation(@JvmField val onResume: (Any?) -> Unit) {
    fun resume(value: Any?) = onResume(value)
}

/** BroadcastFrameClock's FrameAwaiter: a frame callback and the continuation waiting for its result. */
class FrameAwaiter(@JvmField val callback: Function1<Any?, Any?>?, @JvmField val scope: FrameContinuation?)

class FailureState(@JvmField val exception: Throwable)

enum class ButtonType { Primary, Secondary, Middle }
enum class CursorType { Cursor, Handle }
class PointerInput(@JvmField val name: String)
object PointerTypes { @JvmField val KEY = PointerInput("key") }
class PointerKeyEvent(@JvmField val type: CursorType, @JvmField val position: Long, @JvmField val button: ButtonType, @JvmField val pressed: Boolean)

fun interface InputScope { fun send(input: PointerInput, event: PointerKeyEvent) }
