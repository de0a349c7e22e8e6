// Stand-ins for the Compose foundation pieces behind SelectionDragHandler: TextFieldSelectionManager, its Handle, the field state (LegacyTextFieldState), its layout proxy (TextLayoutResultProxy), the field value (TextFieldValue), getAdjustedCoordinates (SelectionHandles) and the touch-selection marker.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

enum class Handle { Cursor, SelectionStart, SelectionEnd }

object SelectionHandles { @JvmStatic fun getAdjustedCoordinates(position: Long): Long = packFloats(Float.fromBits((position shr 32).toInt()), Float.fromBits(position.toInt()) - 1f) }

fun interface SelectionHandler { fun handle(position: PackedOffset) }

class TouchSelectionMarker(@JvmField val kind: Int)

class TextFieldValue(@JvmField val value: EditorValue)

class TextLayoutResultProxy(@JvmField val layout: TextLayoutData, @JvmField val decorationOffset: Long) {
    fun translateInnerToDecorationCoordinates(position: Long): Long = packFloats(Float.fromBits((position shr 32).toInt()) + Float.fromBits((decorationOffset shr 32).toInt()), Float.fromBits(position.toInt()) + Float.fromBits(decorationOffset.toInt()))
}

class LegacyTextFieldState {
    @JvmField var layout: TextLayoutResultProxy? = null
    @JvmField val isInTouchMode: MutableState<Boolean> = mutableStateOf(false)
    fun layoutResult() = layout
}

class TextFieldSelectionManager(@JvmField val manager: FieldSelectionManager, @JvmField val fieldState: LegacyTextFieldState?) {
    @JvmField val draggingHandle: MutableState<Handle?> = mutableStateOf(null)
    @JvmField val currentDragPosition: MutableState<PackedOffset?> = mutableStateOf(null)
    @JvmField var dragBeginPosition = 0L
    @JvmField var dragTotalDistance = 0L
    @JvmField var previousRawDragOffset = -1
    @JvmField var toolbarShown = false

    /**
     * Only records the flag; Compose's manager shows or hides the text toolbar here.
     */
    fun updateFloatingToolbar(show: Boolean) { toolbarShown = show }
    fun getValue(): TextFieldValue = TextFieldValue(manager.value)
    fun getCurrentDragPosition(): PackedOffset = currentDragPosition.value!!

    fun getHandlePosition(isStart: Boolean): Long {
        val layout = fieldState?.layout?.layout ?: return 0L
        val offset = if (isStart) SelectionRange.start(manager.value.selection) else SelectionRange.end(manager.value.selection)
        return layout.cursorPosition(offset)
    }

    companion object {
        /**
         * Ignores the adjustment, touch flag and marker, and sets one end to the raw offset under
         * the position; Compose applies the SelectionAdjustment, such as snapping to word
         * boundaries.
         */
        @JvmStatic fun updateSelection(m: TextFieldSelectionManager, value: TextFieldValue, position: Long, isStartOfSelection: Boolean, isStartHandle: Boolean, adjustment: SelectionAdjustment, isTouch: Boolean, marker: TouchSelectionMarker) {
            val offset = m.fieldState?.layout?.layout?.getOffsetForPosition(position) ?: return
            val sel = value.value.selection
            val next = if (isStartHandle) packRange(offset, SelectionRange.end(sel)) else packRange(SelectionRange.start(sel), offset)
            if (next != sel) EditorValue(value.value.text, next).also { m.manager.value = it; m.manager.onValueChange(it) }
        }
    }
}
