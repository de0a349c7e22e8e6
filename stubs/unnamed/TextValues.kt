// Stand-ins for the Compose values that both the text-field editing stand-ins and the node tree use
// (AnnotatedString, TextRange, TextFieldValue, EditingBuffer, EditCommand, the Modifier.Node links,
// AndroidPaint, Lifecycle.State), kept apart from TextFieldEditing.kt so that the node tree and the
// host compile without the text field.
package unnamed

import android.graphics.Paint

/** AnnotatedString: the plain text of a field. */
class StyledText(@JvmField val content: String) {
    override fun equals(other: Any?) = other is StyledText && other.content == content
    override fun hashCode() = content.hashCode()
    override fun toString() = content
}

/** TextRange: start in the high 32 bits of packed, end in the low 32 bits. */
class SelectionRange(@JvmField val packed: Long) {
    override fun equals(other: Any?) = other is SelectionRange && other.packed == packed
    override fun hashCode() = packed.hashCode()
    companion object {
        @JvmStatic fun start(packed: Long) = (packed shr 32).toInt()
        @JvmStatic fun end(packed: Long) = (packed and 0xffffffffL).toInt()
        @JvmStatic fun isCollapsed(packed: Long) = start(packed) == end(packed)
        @JvmStatic fun min(packed: Long) = minOf(start(packed), end(packed))
        @JvmStatic fun max(packed: Long) = maxOf(start(packed), end(packed))
        @JvmStatic fun length(packed: Long) = max(packed) - min(packed)
    }
}

/** TextFieldValue: text and packed selection. */
class EditorValue(@JvmField val text: StyledText, @JvmField val selection: Long) {
    /**
     * The selection is kept as given. Compose's TextFieldValue constrains it to 0..text length, so
     * out-of-range ends stay out of range here.
     */
    constructor(text: String, start: Int, end: Int) : this(StyledText(text), packRange(start, end))
    override fun equals(other: Any?) = other is EditorValue && other.text == text && other.selection == selection
    override fun hashCode() = text.hashCode() * 31 + selection.hashCode()
    override fun toString() = "EditorValue(text=$text, selection=${SelectionRange.start(selection)}..${SelectionRange.end(selection)})"
    companion object {
        /** copy with defaults: bit 0 of mask keeps the text, bit 1 keeps the selection. */
        @JvmStatic fun copyOf(value: EditorValue, text: StyledText?, selection: Long, mask: Int) =
            EditorValue(if (mask and 1 != 0 || text == null) value.text else text, if (mask and 2 != 0) value.selection else selection)
    }
}

/** EditingBuffer: the text being edited and its selection. */
class EditBuffer(value: EditorValue) {
    @JvmField val text = StringBuilder(value.text.content)
    @JvmField var selectionStart = SelectionRange.min(value.selection)
    @JvmField var selectionEnd = SelectionRange.max(value.selection)

    /** Replaces start..end; the cursor ends after the new text. */
    fun replace(start: Int, end: Int, str: String) {
        val lo = minOf(start, end); val hi = maxOf(start, end)
        text.replace(lo, hi, str)
        selectionStart = lo + str.length
        selectionEnd = selectionStart
    }

    fun toValue() = EditorValue(StyledText(text.toString()), packRange(selectionStart, selectionEnd))
}

/** EditCommand. */
interface EditCommand {
    fun apply(editingBuffer: EditBuffer)
}

/**
 * Modifier.Node links (next/previous, attach state) and, as the edit processor, the current value
 * that applyCommands edits; as an undo-stack entry, kind 26 with next and payload.
 */
open class ChainNode() {
    @JvmField var kind = 0
    @JvmField var next: ChainNode? = null
    @JvmField var previous: ChainNode? = null
    @JvmField var payload: Any? = null
    @JvmField var attached = false
    @JvmField var value: EditorValue? = null
    /** The density of the layout node it is attached to (requireDensity). */
    @JvmField var density: Density? = null

    constructor(kind: Int, next: ChainNode?, payload: Any?) : this() {
        this.kind = kind; this.next = next; this.payload = payload
    }

    constructor(value: EditorValue) : this() { this.value = value }

    open fun onAttach() {}
    open fun onDetach() {}
    open fun onReset() {}
    fun markAttached() { attached = true }
    fun runAttach() = onAttach()
    fun reset() = onReset()
    fun runDetach() = onDetach()
    fun markDetached() { attached = false }

    /** EditProcessor.apply: runs the commands on a buffer of the current value and keeps the result. */
    fun applyCommands(commands: List<*>): EditorValue {
        val buffer = EditBuffer(value!!)
        for (command in commands) (command as EditCommand).apply(buffer)
        return buffer.toValue().also { value = it }
    }
}

/** AndroidPaint: a Paint whose colour is set from a packed Compose colour (sRGB: ARGB in the high 32 bits). */
class PaintWrapper(@JvmField val nativePaint: Paint) {
    /**
     * This takes the high 32 bits as they are, so only sRGB colours come out right. Compose's
     * AndroidPaint converts through toArgb.
     */
    fun setColor(color: Long) { nativePaint.color = (color ushr 32).toInt() }
}

/** Lifecycle.State in order. */
enum class LifecyclePhase { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }
