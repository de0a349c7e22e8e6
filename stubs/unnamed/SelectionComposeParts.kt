// Stand-ins for the Compose foundation composables and modifiers LambdaWrapper and ComposeBlock use (selection container layout and overlay, handle drag input, the handle's draw block, view configuration), going through the UI stand-in's ModifierImpl.
package unnamed

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler

interface ContentScope
class ModifierKey(@JvmField val name: String)
object ModifierKeys { @JvmField val defaultKey = ModifierKey("Default") }
class ViewConfig(@JvmField val touchSlop: Float) {
    /** LocalViewConfiguration: the platform's touch slop for the window's context. */
    companion object { @JvmField val local = LocalKey { ViewConfig(android.view.ViewConfiguration.get(TreeNode.context).scaledTouchSlop.toFloat()) } }
}

object EmptyHandlers {
    @JvmField val noop = PointerInputEventHandler { awaitPointerEventScope { while (true) awaitPointerEvent() } }
}

object PointerInputs {
    @JvmStatic fun pointerInput(m: ChainableModifier, key: Any?, handler: PointerInputEventHandler): ChainableModifier = PointerElement.pointerInput(m, key, handler)
}

object DrawModifiers {
    @JvmStatic fun drawBehind(m: ChainableModifier, block: Function1<*, *>): ChainableModifier = ModifierImpl.drawBehind(m, block)
}

class DrawLambda(@JvmField val state: MutableState2, @JvmField val color: Long, @JvmField val kind: Int) : (DrawingScope) -> Unit {
    override fun invoke(scope: DrawingScope) {
        val size = scope.size()
        // Draws only a centred circle whose radius is half the smaller side, and ignores state and
        // kind; Compose's selection handle adds a square corner to that circle, pointing at the
        // text.
        scope.drawCircle(color, minOf(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())) / 2f, packFloats(Float.fromBits((size shr 32).toInt()) / 2f, Float.fromBits(size.toInt()) / 2f))
    }
}

class CallbackPair(@JvmField val kind: Int, @JvmField val position: Function0<*>, @JvmField val onDrag: Function1<Long, *>)

class IndexedLambda(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Any?, (Any?, Any?) -> Any? {
    constructor(kind: Int, flag: Byte) : this(kind, flag, null)
    override fun invoke(): Any? = (second as MutableState2).value
    override fun invoke(composer: Any?, changed: Any?): Any? { (composer as Composer).skipToGroupEnd(); return Unit }
}

class OffsetUpdater(@JvmField val config: ViewConfig, @JvmField val state: MutableState2, @JvmField val kind: Int) : (Long) -> Unit {
    override fun invoke(delta: Long) {
        val old = (state.value as PackedOffset).value
        state.setValue(PackedOffset(packFloats(Float.fromBits((old shr 32).toInt()) + Float.fromBits((delta shr 32).toInt()), Float.fromBits(old.toInt()) + Float.fromBits(delta.toInt()))))
    }
}

object SelectionComposables {
    @JvmStatic fun selectionLayout(state: SelectionController, content: ComposableLambda, composer: Composer, changed: Int) { content.invoke(composer, changed) }
    @JvmStatic fun selectionOverlay(state: SelectionController, content: ComposableLambda, composer: Composer, changed: Int) {
        if (state.handleState != HandleMode.None) content.invoke(composer, changed) else composer.skipToGroupEnd()
    }
    @JvmStatic fun attachHandlers(m: ChainableModifier, handlers: CallbackPair): ChainableModifier =
        PointerElement.pointerInput(m, handlers, PointerInputEventHandler { detectDragGestures { _, delta -> handlers.onDrag(packFloats(delta.x, delta.y)) } })
}
