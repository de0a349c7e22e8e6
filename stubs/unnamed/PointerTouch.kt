// Stand-in for Compose's AndroidComposeView pointer dispatch: a node's view turns its touch events into
// PointerEventData (the app's PointerChange plus the real PointerEvent) and passes them through
// the node's SuspendingPointerInputNode in the Initial, Main and Final passes.
package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerType

/** Compose's pointerInput(key, handler) element: a SuspendingPointerInputNode kept while key is the same. */
class PointerElement(@JvmField val key: Any?, @JvmField val handler: PointerInputEventHandler) : ViewElement {
    override fun applyTo(node: TreeNode, oldPointer: Any?) {
        val old = oldPointer as? SuspendingPointerInputNode
        val input = if (old != null && old.key == key) old.also { it.handler = handler } else SuspendingPointerInputNode(key, null, handler)
        input.layoutNode = node
        node.pointerNode = input
        node.touch = PointerTouch(node, input)
        if (old != null && old !== input) old.cancelPointerJob()
    }

    override fun equals(other: Any?) = other is PointerElement && other.key == key && other.handler == handler

    override fun hashCode() = (key?.hashCode() ?: 0) * 31 + handler.hashCode()

    companion object {
        @JvmStatic
        fun pointerInput(m: ChainableModifier, key: Any?, handler: PointerInputEventHandler): Modifier = (m as Modifier).then(PointerElement(key, handler))
    }
}

class PointerTouch(private val node: TreeNode, val input: SuspendingPointerInputNode) : View.OnTouchListener {
    // Each pointer's last time, position on the screen and pressed state. The previous position is
    // given in the view's current frame, so a scroll of the list under a resting pointer is no move.
    private val previous = HashMap<Long, Triple<Long, Offset, Boolean>>()

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        val action = e.actionMasked
        val changes = ArrayList<PointerChange>()
        val real = ArrayList<PointerInputChange>()
        for (i in 0 until e.pointerCount) {
            val id = e.getPointerId(i).toLong()
            val up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                (action == MotionEvent.ACTION_POINTER_UP && e.actionIndex == i)
            val pos = Offset(e.getX(i), e.getY(i))
            val raw = Offset(e.getRawX(i), e.getRawY(i))
            val (prevTime, prevRaw, prevPressed) = previous[id] ?: Triple(e.eventTime, raw, false)
            val prevPos = pos - (raw - prevRaw)
            val packed = (java.lang.Float.floatToRawIntBits(pos.x).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(pos.y).toLong() and 0xFFFFFFFFL)
            val prevPacked = (java.lang.Float.floatToRawIntBits(prevPos.x).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(prevPos.y).toLong() and 0xFFFFFFFFL)
            changes.add(PointerChange(id, e.eventTime, packed, !up, e.getPressure(i), prevTime, prevPacked, prevPressed, false, 1, 0L, 1.0f, 0L))
            // Every pointer is typed Touch here, even mouse or stylus, while Compose maps the
            // MotionEvent's tool type.
            real.add(PointerInputChange(PointerId(id), e.eventTime, pos, !up, e.getPressure(i), prevTime, prevPos, prevPressed, false, PointerType.Touch, Offset.Zero))
            if (up) previous.remove(id) else previous[id] = Triple(e.eventTime, raw, true)
        }
        val event = PointerEventData(changes, PointerEvent(real))
        for (pass in PointerPass.values()) {
            input.processPointerEvent(event, pass, e.eventTime)
        }
        if (action == MotionEvent.ACTION_CANCEL) input.onCancelPointerInput()
        // A gesture the input took (a consumed change) is not handed to a scrolling parent.
        if (real.any { it.isConsumed }) v.parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }
}
