// Stand-ins for Compose foundation's text-field editing internals that the app's code
// calls (TextFieldValue, AnnotatedString, TextRange, EditingBuffer, EditCommand, EditProcessor,
// KeyCommand, TextPreparedSelection, TextFieldKeyInput, UndoManager, TextFieldSelectionManager):
// the editing rules only, without Compose's text layout.
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import android.graphics.Paint
import kotlinx.coroutines.Job
import java.text.Bidi
import java.text.BreakIterator

/** CommitTextCommand: replaces the selection with text and puts the cursor relative to it. */
class CommitText(@JvmField val text: String, @JvmField val newCursorPosition: Int) : EditCommand {
    override fun apply(editingBuffer: EditBuffer) {
        val start = editingBuffer.selectionStart
        editingBuffer.replace(start, editingBuffer.selectionEnd, text)
        val cursor = if (newCursorPosition > 0) start + text.length + newCursorPosition - 1 else start + newCursorPosition
        editingBuffer.selectionStart = cursor.coerceIn(0, editingBuffer.text.length)
        editingBuffer.selectionEnd = editingBuffer.selectionStart
    }
}

/**
 * The delete key commands (1 previous char, 2 next char, 3 previous word, 4 next word, 5 from line
 * start, 6 to line end): given the editor, the command deleting from the cursor, or null.
 */
class DeleteAction(@JvmField val kind: Int) : (SelectionEditor) -> EditCommand? {
    override fun invoke(editor: SelectionEditor): EditCommand? {
        val cursor = SelectionRange.end(editor.selection)
        val target = when (kind) {
            1 -> editor.prevCharOffset(cursor)
            2 -> editor.nextCharOffset(cursor)
            3 -> editor.prevWordOffset() ?: return null
            4 -> editor.nextWordOffset() ?: return null
            5 -> editor.lineStart(cursor)
            else -> editor.lineEnd(cursor)
        }
        if (target == cursor) return null
        return object : EditCommand {
            override fun apply(editingBuffer: EditBuffer) = editingBuffer.replace(cursor, target, "")
        }
    }
}

/** KeyCommand, in Compose's order. */
enum class KeyCommandKind {
    LEFT_CHAR, RIGHT_CHAR, RIGHT_WORD, LEFT_WORD, NEXT_PARAGRAPH, PREV_PARAGRAPH, LINE_START, LINE_END,
    LINE_LEFT, LINE_RIGHT, UP, DOWN, CENTER, PAGE_UP, PAGE_DOWN, HOME, END, COPY, PASTE, CUT,
    DELETE_PREV_CHAR, DELETE_NEXT_CHAR, DELETE_PREV_WORD, DELETE_NEXT_WORD, DELETE_FROM_LINE_START,
    DELETE_TO_LINE_END, SELECT_ALL, SELECT_LEFT_CHAR, SELECT_RIGHT_CHAR, SELECT_UP, SELECT_DOWN,
    SELECT_PAGE_UP, SELECT_PAGE_DOWN, SELECT_HOME, SELECT_END, SELECT_LEFT_WORD, SELECT_RIGHT_WORD,
    SELECT_NEXT_PARAGRAPH, SELECT_PREV_PARAGRAPH, SELECT_LINE_START, SELECT_LINE_END, SELECT_LINE_LEFT,
    SELECT_LINE_RIGHT, DESELECT, NEW_LINE, TAB, UNDO, REDO, CHARACTER_PALETTE
}

/** The column kept across vertical moves. */
class CursorMemory { @JvmField var preferredX: Float? = null }

/** TextLayoutResultProxy: the layout and how many lines a page shows. */
class TextLayoutHolder(@JvmField val layout: TextLayoutData, @JvmField val visibleLines: Int)

/** TextFieldPreparedSelection: moves the cursor of one value; lines are the text's paragraphs. */
class SelectionEditor(
    @JvmField val originalValue: EditorValue,
    @JvmField val layoutHolder: TextLayoutHolder?,
    @JvmField val cursorMemory: CursorMemory,
) {
    @JvmField val source: StyledText = originalValue.text
    @JvmField var selection: Long = originalValue.selection
    @JvmField val layout: TextLayoutData? = layoutHolder?.layout
    private val text get() = source.content

    fun value() = EditorValue(source, selection)
    fun setSelection(start: Int, end: Int) { selection = packRange(start, end) }
    private fun cursor(offset: Int) = setSelection(offset, offset)
    private val end get() = SelectionRange.end(selection)

    fun isLtr() = Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()
    /**
     * This steps by code point; Compose steps by grapheme cluster, so an emoji sequence takes
     * several steps here.
     */
    fun prevCharOffset(offset: Int) = if (offset <= 0) 0 else text.offsetByCodePoints(offset, -1)
    fun nextCharOffset(offset: Int) = if (offset >= text.length) text.length else text.offsetByCodePoints(offset, 1)
    fun moveLeft() { cursorMemory.preferredX = null; if (text.isNotEmpty()) cursor(if (isLtr()) prevCharOffset(end) else nextCharOffset(end)) }
    fun moveRight() { cursorMemory.preferredX = null; if (text.isNotEmpty()) cursor(if (isLtr()) nextCharOffset(end) else prevCharOffset(end)) }

    private fun words() = BreakIterator.getWordInstance().also { it.setText(text) }
    fun nextWordOffset(): Int? = words().following(end.coerceIn(0, text.length)).takeIf { it != BreakIterator.DONE }
    fun prevWordOffset(): Int? = words().preceding(end.coerceIn(0, text.length)).takeIf { it != BreakIterator.DONE }

    fun lineStart(offset: Int) = text.lastIndexOf('\n', offset - 1) + 1
    fun lineEnd(offset: Int) = text.indexOf('\n', offset).let { if (it < 0) text.length else it }
    fun moveToLineStart() { cursorMemory.preferredX = null; if (text.isNotEmpty()) cursor(lineStart(end)) }
    fun moveToLineEnd() { cursorMemory.preferredX = null; if (text.isNotEmpty()) cursor(lineEnd(end)) }
    fun moveToNextParagraph() {
        cursorMemory.preferredX = null
        if (text.isNotEmpty()) cursor(lineEnd(if (end < text.length && text[end] == '\n') end + 1 else end))
    }
    fun moveToPrevParagraph() {
        cursorMemory.preferredX = null
        if (text.isNotEmpty()) cursor(lineStart(if (end > 0 && text[end - 1] == '\n') end - 1 else end))
    }

    /** The offset at the same column, lines lines away (clamped to the first and last line). */
    fun lineOffset(layout: TextLayoutData, lines: Int): Int {
        val starts = ArrayList<Int>().apply { add(0); text.forEachIndexed { i, c -> if (c == '\n') add(i + 1) } }
        val line = starts.indexOfLast { it <= end }
        // The kept column counts characters here; Compose keeps a horizontal pixel position from
        // the layout, so proportional fonts land elsewhere.
        val column = (cursorMemory.preferredX ?: (end - starts[line]).toFloat()).also { cursorMemory.preferredX = it }
        val target = (line + lines).coerceIn(0, starts.size - 1)
        return minOf(starts[target] + column.toInt(), lineEnd(starts[target]))
    }

    fun pageOffset(holder: TextLayoutHolder, pages: Int) = lineOffset(holder.layout, pages * holder.visibleLines)

    /** deleteIfSelectedOr: a selection is replaced by nothing, otherwise the command asked for. */
    fun deleteCommands(command: (SelectionEditor) -> EditCommand?): List<EditCommand>? {
        if (!SelectionRange.isCollapsed(selection)) return listOf(CommitText("", 0))
        return command(this)?.let { listOf(it) }
    }

    /** selectMovement: the moved end is kept and the original start becomes the anchor again. */
    fun applySelectionMovement() {
        if (text.isNotEmpty()) setSelection(SelectionRange.start(originalValue.selection), end)
    }
}

/** UndoManager: snapshots pushed on the undo stack; the redo stack empties on a new snapshot. */
class UndoHistory {
    @JvmField var undoStack: ChainNode? = null
    @JvmField var redoStack: ChainNode? = null
    @JvmField var storedLength = 0

    /**
     * Every distinct value becomes its own snapshot and nothing is trimmed; Compose's UndoManager
     * merges changes within a time interval and caps stored characters.
     */
    fun record(value: EditorValue) {
        if (undoStack?.payload == value) return
        undoStack = ChainNode(26, undoStack, value)
        storedLength += value.text.content.length
        redoStack = null
    }
}

/** The IME action handler: performs a keyboard action through the field's action callback. */
class ImeActionHandler(private val onAction: (Int) -> Boolean) {
    @JvmField val delegate = this
    @JvmField val keyboardActions = this
    fun perform(imeAction: Int): Boolean = onAction(imeAction)
}

/**
 * TextFieldKeyInput: applies key commands to the processor's value, with undo, and tells
 * onValueChange about every new value.
 */
class KeyInputProcessor(
    @JvmField val processor: ChainNode,
    @JvmField val clipboardActions: FieldSelectionManager,
    @JvmField val fieldState: EditorFieldState,
    @JvmField val singleLine: Boolean,
    @JvmField val imeAction: Int,
    @JvmField val undoHistory: UndoHistory?,
    @JvmField val onValueChange: (EditorValue) -> Unit,
) {
    private val cursorMemory = CursorMemory()

    fun applyCommands(commands: List<*>) {
        val newValue = processor.applyCommands(commands)
        undoHistory?.record(newValue)
        onValueChange(newValue)
    }

    /** Runs one command; returns whether the key was consumed. */
    fun run(command: KeyCommandKind): Boolean {
        val value = processor.value!!
        val editor = SelectionEditor(value, fieldState.layoutHolder, cursorMemory)
        val consumed = BooleanHolder()
        consumed.value = true
        EditorActionRunner(command, this, consumed, 12).invoke(editor)
        val current = processor.value!!
        if (current === value && editor.selection != value.selection) {
            processor.value = EditorValue(value.text, editor.selection)
            onValueChange(processor.value!!)
        }
        return consumed.value
    }
}

/** LegacyTextFieldState: the laid-out text, the preview ranges and the highlight. */
class EditorFieldState(@JvmField val imeHandler: ImeActionHandler) {
    @JvmField var layoutHolder: TextLayoutHolder? = null
    @JvmField val selectionPreviewRange: MutableState<SelectionRange> = mutableStateOf(SelectionRange(0L))
    @JvmField val deletionPreviewRange: MutableState<SelectionRange> = mutableStateOf(SelectionRange(0L))
    @JvmField val highlightPaint = PaintWrapper(android.graphics.Paint(7))
    @JvmField var highlightColor = 0x6633B5E5L shl 32
    fun getLayoutHolder() = layoutHolder
}

/** TextFieldSelectionManager: clipboard operations and select-all on one field's value. */
class FieldSelectionManager(
    @JvmField var value: EditorValue,
    @JvmField val clipboard: ClipboardManager?,
    @JvmField val editable: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val onValueChange: (EditorValue) -> Unit,
) {
    @JvmField var fieldState: EditorFieldState? = null
    @JvmField val clipboardHasText: MutableState<Boolean> =
        mutableStateOf(clipboard?.hasPrimaryClip() == true)

    fun getValue() = value
    fun isEditable() = editable
    fun isEnabled() = enabled
    private fun set(newValue: EditorValue) { value = newValue; onValueChange(newValue) }
    private fun selected() = value.text.content.substring(SelectionRange.min(value.selection), SelectionRange.max(value.selection))
    private fun replaceSelection(str: String) {
        val buffer = EditBuffer(value); buffer.replace(buffer.selectionStart, buffer.selectionEnd, str); set(buffer.toValue())
    }

    @JvmOverloads fun copy(cancelSelection: Boolean = true) {
        if (SelectionRange.isCollapsed(value.selection) || clipboard == null) return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, selected()))
        clipboardHasText.value = true
        if (cancelSelection) SelectionRange.max(value.selection).let { set(EditorValue(value.text, packRange(it, it))) }
    }

    @JvmOverloads fun cut(unused: Boolean = true) {
        if (SelectionRange.isCollapsed(value.selection) || clipboard == null || !editable) return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, selected()))
        clipboardHasText.value = true
        replaceSelection("")
    }

    fun paste() {
        val text = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text ?: return
        if (editable) replaceSelection(text.toString())
    }

    fun selectAll() = set(EditorValue(value.text, packRange(0, value.text.content.length)))

    /** Asks the autofill service (set by the host) to fill this field. */
    @JvmField var autofillRequest: (() -> Unit)? = null
    fun requestAutofill() { autofillRequest?.invoke() }
}

/** OffsetMapping: original to transformed text offsets (identity unless a transformation says so). */
open class OffsetMapper {
    open fun originalToTransformed(offset: Int) = offset
    open fun transformedToOriginal(offset: Int) = offset
}

/** The text input session: receives every new value while the field is edited. */
class InputSessionHandle(private val onUpdate: (EditorValue?, EditorValue) -> Unit) {
    fun updateState(oldValue: EditorValue?, newValue: EditorValue) = onUpdate(oldValue, newValue)
}

/** The drag-to-select pointer handler of a text field: dragging moves the selection's end. */
class DragSelectionHandler(@JvmField val manager: Any) {
    @JvmField var dragStartOffset = -1

    /** Extends the selection from its start (or the drag start) to the offset at position. */
    fun updateSelection(value: EditorValue, position: Long, isStartOfSelection: Boolean, adjustment: Any?) {
        val m = manager as FieldSelectionManager
        val layout = m.fieldState?.layoutHolder?.layout ?: return
        val offset = layout.getOffsetForPosition(position)
        val anchor = if (isStartOfSelection || dragStartOffset < 0) SelectionRange.start(value.selection).also { dragStartOffset = it } else dragStartOffset
        if (packRange(anchor, offset) != value.selection) m.value = EditorValue(value.text, packRange(anchor, offset)).also { m.onValueChange(it) }
    }
}

/** The job of a scroll animation. */
class CancellableJob(job: Job) : Job by job

/** The scroll context a scroll step runs in. */
interface ScrollContext

/**
 * ScrollingLogic: one axis (vertical or horizontal), maybe reversed; dispatchScroll hands a packed
 * delta to the scroll consumer and returns what it consumed.
 */
class ScrollLogic(@JvmField val vertical: Boolean, @JvmField val reverse: Boolean, @JvmField val scrollScope: (Float) -> Float) {
    fun toOffset(value: Float): Long = if (vertical) (value.toRawBits().toLong() and 0xffffffffL) else (value.toRawBits().toLong() shl 32)
    fun toFloat(offset: Long): Float = Float.fromBits(if (vertical) offset.toInt() else (offset shr 32).toInt())
    fun reverseIfNeeded(offset: Long): Long = if (!reverse) offset else
        ((-Float.fromBits((offset shr 32).toInt())).toRawBits().toLong() shl 32) or ((-Float.fromBits(offset.toInt())).toRawBits().toLong() and 0xffffffffL)
    /**
     * Only the given scope consumes the delta here; Compose's ScrollingLogic also offers it to
     * nested scroll parents before and after.
     */
    fun dispatchScroll(scope: (Float) -> Float, delta: Long, source: Int): Long = toOffset(scope(toFloat(delta)))
}

/** The node running an animated scroll. */
class ScrollAnimatorNode(@JvmField val scrollLogic: ScrollLogic, @JvmField val reverseDirection: Boolean)

/** The scope holder of a running scroll: which logic receives the steps. */
class ScrollScopeHolder(@JvmField val logic: ScrollLogic)

/** Spring parameters: damping per second and stiffness. */
class SpringParams(@JvmField val damping: Double, @JvmField val stiffness: Double)

/** A spring moving position toward target. */
class SpringMotion(@JvmField var position: Double, @JvmField val target: Double, @JvmField var velocity: Double, @JvmField val params: SpringParams?) {
    @JvmField val start = position
    @JvmField val startVelocity = velocity
}


