// Stand-ins for the gesture callbacks of Compose foundation's text drag observer that SuspendTask passes to awaitEachGesture and detectDragGestures.
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The offset passed in is dropped and kind is not read; in Compose foundation, the drag-start
 * callback hands the start point to the text drag observer's onStart.
 */
class TextDragStartHandler(@JvmField val state: SelectionDragListener, @JvmField val kind: Int) : (Offset) -> Unit {
    override fun invoke(offset: Offset) = state.onStart()
}

class DragStopHandler(@JvmField val state: SelectionDragListener, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = if (kind == 0) state.onRelease() else state.onCancel()
}

fun GestureTask(state: SelectionDragListener, completion: Any?, kind: Int): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown()
    state.onDown(packFloats(down.position.x, down.position.y), SelectionAdjustments.CharacterWithWordAccelerate)
    if (waitForUpOrCancellation() != null) state.onRelease() else state.onCancel()
}

fun GestureScopeTask(pointerScope: PointerInputScope, state: SelectionDragListener, completion: Any?): suspend CoroutineScope.() -> Unit = {
    launch { pointerScope.awaitEachGesture(GestureTask(state, null, 1)) }
}
