// Stand-ins for Compose foundation's text selection pieces that LambdaWrapper's library kinds,
// SelectionActionCallback and ComposeBlock call: the field's selection session and controller, the
// tap-to-focus state of a core text field, the drag dispatch of a handle, the pointer-icon
// indication, and the selection container's composables.
package unnamed

import androidx.collection.MutableIntList
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** AnnotatedString as the selection code reads it. */
data class AnnotatedText(@JvmField val text: String)

/** TextFieldValue of the selection session: text, packed selection and composition. */
data class EditValue(@JvmField val annotated: AnnotatedText, @JvmField val selection: Long, @JvmField val composition: Any?)

object Ranges {
    @JvmStatic fun range(start: Int, end: Int): Long = packRange(start, end)
}

object RangeConstants { @JvmField val unset = -1 }

/** The handles shown by a selection controller. */
enum class HandleMode { None, Selection, Cursor }

/** Selection mode, toolbar and handles of one field. */
open class SelectionController {
    @JvmField var toolbarVisible = false
    @JvmField var handleState = HandleMode.None
    @JvmField var selectionMode = false
    fun setToolbarVisible(visible: Boolean) { toolbarVisible = visible }
    fun setHandleState(state: HandleMode) { handleState = state }
    fun enterSelectionMode(showToolbar: Boolean) { selectionMode = true; handleState = HandleMode.Selection; toolbarVisible = showToolbar }
}

/** The selection session of a field: its value, the offsets asked for, and where new values go. */
class TextFieldSession(
    @JvmField var value: EditValue,
    @JvmField val editable: Boolean,
    @JvmField val selectionController: SelectionController,
    @JvmField val onValueChange: (EditValue) -> Unit,
) {
    /** The offsets requested, in order. */
    class History { @JvmField val offsets = MutableIntList(); fun record(offset: Int) { offsets.add(offset) } }
    @JvmField val history = History()
    @JvmField val host = this
}

/** SelectionAdjustment.None and the marker of a plain drag. */
class MarkerValue private constructor(@JvmField val name: String) {
    companion object { @JvmField val none = MarkerValue("None") }
}

/** A handle drag: kind 7 moves a SelectionDragListener; the dispatcher moves a selection by position. */
class DragHandler(@JvmField val kind: Int, @JvmField val state: Any?) : (androidx.compose.ui.input.pointer.PointerInputChange, androidx.compose.ui.geometry.Offset) -> Unit {
    fun interface Dispatcher { fun dispatch(position: Long, adjustment: MarkerValue) }
    @JvmField var dispatcher: Dispatcher = Dispatcher { position, _ -> (state as SelectionDragListener).onDrag(position) }

    override fun invoke(change: androidx.compose.ui.input.pointer.PointerInputChange, delta: androidx.compose.ui.geometry.Offset) {
        (state as SelectionDragListener).onDrag(packFloats(delta.x, delta.y))
        change.consume()
    }
}

/** The indication a pointer-icon resolver gives: pressed while a press is tracked. */
class ResolvedIndication { @JvmField var pressed = false }

/** Shared library singletons, and the default colour-scheme spec. */
object Singletons {
    @JvmField val instance: Singletons = this
    @JvmField val defaultSpec = SpecVariant()
}

/** A focused field's keyboard session. */
interface InputSession
class KeyboardSession(private val onShow: () -> Unit) : InputSession { fun show() = onShow() }

enum class HandleState { None, Selection, Cursor }
fun interface OffsetListener { fun onOffset(offset: Int) }
fun interface ValueCallback { fun invoke(value: Any?) }

/** TextFieldValue of a core text field. */
data class TextValue(@JvmField val annotated: AnnotatedText, @JvmField val selection: Long) {
    companion object {
        /** copy with defaults: bit 0 keeps the text, bit 1 the selection (bit 2 the composition, not kept). */
        @JvmStatic fun copy(value: TextValue, text: AnnotatedText?, selection: Long, mask: Int) =
            TextValue(if (mask and 1 != 0 || text == null) value.annotated else text, if (mask and 2 != 0) value.selection else selection)
    }
}

/** The laid-out text a tap is placed in. */
class TextLayout(@JvmField val layout: TextLayoutData) {
    /**
     * coerceInVisibleBounds is ignored here, unlike Compose, which first clamps the position into
     * the visible text area when it is true.
     */
    fun offsetAt(position: Long, coerceInVisibleBounds: Boolean): Int = layout.getOffsetForPosition(position)
}

/** LegacyTextFieldState as the tap-to-focus code reads it. */
class EditorState(@JvmField val valueHolder: ValueHolder, @JvmField val onValueChange: ValueCallback, text: String) {
    class Delegate(@JvmField val content: AnnotatedText)
    @JvmField var focused = false
    @JvmField var inputSession: InputSession? = null
    @JvmField var layout: TextLayout? = null
    @JvmField val textDelegate = Delegate(AnnotatedText(text))
    @JvmField val handleStateValue: MutableState<HandleState> = mutableStateOf(HandleState.None)
    fun hasFocus() = focused
    fun handleState(): HandleState = handleStateValue.value
    fun layoutResult() = layout
}
