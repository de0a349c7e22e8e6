// Stand-ins for the obfuscated Compose foundation pieces behind SelectionDragHandler: TextFieldSelectionManager (wi1), Handle (q30), the field state (ie0), its layout proxy (sj1), the field value (ej1), getAdjustedCoordinates (g81) and the touch-selection marker (e40).
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

enum class q30 { Cursor, SelectionStart, SelectionEnd }

object g81 { @JvmStatic fun a(position: Long): Long = packFloats(Float.fromBits((position shr 32).toInt()), Float.fromBits(position.toInt()) - 1f) }

fun interface SelectionHandler { fun handle(position: PackedOffset) }

class e40(@JvmField val kind: Int)

class ej1(@JvmField val value: EditorValue)

class sj1(@JvmField val layout: TextLayoutData, @JvmField val decorationOffset: Long) {
    fun e(position: Long): Long = packFloats(Float.fromBits((position shr 32).toInt()) + Float.fromBits((decorationOffset shr 32).toInt()), Float.fromBits(position.toInt()) + Float.fromBits(decorationOffset.toInt()))
}

class ie0 {
    @JvmField var layout: sj1? = null
    @JvmField val q: MutableState<Boolean> = mutableStateOf(false)
    fun d() = layout
}

class wi1(@JvmField val manager: FieldSelectionManager, @JvmField val d: ie0?) {
    @JvmField val q: MutableState<q30?> = mutableStateOf(null)
    @JvmField val r: MutableState<PackedOffset?> = mutableStateOf(null)
    @JvmField var n = 0L
    @JvmField var p = 0L
    @JvmField var s = -1
    @JvmField var toolbarShown = false

    fun t(show: Boolean) { toolbarShown = show }
    fun n(): ej1 = ej1(manager.value)
    fun i(): PackedOffset = r.value!!

    fun l(isStart: Boolean): Long {
        val layout = d?.layout?.layout ?: return 0L
        val offset = if (isStart) SelectionRange.start(manager.value.selection) else SelectionRange.end(manager.value.selection)
        return layout.cursorPosition(offset)
    }

    companion object {
        @JvmStatic fun c(m: wi1, value: ej1, position: Long, isStartOfSelection: Boolean, isStartHandle: Boolean, adjustment: SelectionAdjustment, isTouch: Boolean, marker: e40) {
            val offset = m.d?.layout?.layout?.getOffsetForPosition(position) ?: return
            val sel = value.value.selection
            val next = if (isStartHandle) packRange(offset, SelectionRange.end(sel)) else packRange(SelectionRange.start(sel), offset)
            if (next != sel) EditorValue(value.value.text, next).also { m.manager.value = it; m.manager.onValueChange(it) }
        }
    }
}
