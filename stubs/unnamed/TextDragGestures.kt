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

class TextDragStartHandler(@JvmField val state: SelectionDragListener, @JvmField val kind: Int) : (Offset) -> Unit {
    override fun invoke(offset: Offset) = state.onStart()
}

class DragStopHandler(@JvmField val state: SelectionDragListener, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = if (kind == 0) state.onRelease() else state.onCancel()
}

class GestureTask(@JvmField val state: SelectionDragListener, @JvmField val completion: Any?, @JvmField val kind: Int) : suspend AwaitPointerEventScope.() -> Unit {
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        val down = scope.awaitFirstDown()
        state.onDown(packFloats(down.position.x, down.position.y), g61.l)
        if (scope.waitForUpOrCancellation() != null) state.onRelease() else state.onCancel()
    }
}

class GestureScopeTask(@JvmField val pointerScope: PointerInputScope, @JvmField val state: SelectionDragListener, @JvmField val completion: Any?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { pointerScope.awaitEachGesture(GestureTask(state, null, 1)) }
    }
}
