/*
 * Wraps one of three pointer-input handlers as a suspend function, chosen by kind, and all of them
 * drive the same SelectionDragListener. Kind 0 runs a gesture task in its own coroutineScope, kind
 * 1 runs a per-gesture loop through awaitEachGesture, and any other kind uses detectDragGestures,
 * whose start, end, cancel and move events go to handlers built around the listener.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SuspendTask(
    val pointerScope: PointerInputScope,
    val state: SelectionDragListener,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(arg: CoroutineScope) {
        when (kind) {
            0 -> coroutineScope(GestureScopeTask(pointerScope, state, null))
            1 -> pointerScope.awaitEachGesture(GestureTask(state, null, 1))
            else -> pointerScope.detectDragGestures(
                onDragStart = TextDragStartHandler(state, 0),
                onDragEnd = DragStopHandler(state, 0),
                onDragCancel = DragStopHandler(state, 1),
                onDrag = DragHandler(7, state),
            )
        }
    }
}
