package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Provide continuous scroll-speed animation using the Compose frame clock.
 * Scrolls [helper] by the current speed every frame while [idx] still points at the same target.
 */
fun scrollSpeedAnimator(
    helper: ListScrollState,
    idx: MutableState<DragSnapshot?>,
    deltaValue: MutableState<() -> Float>
): suspend CoroutineScope.() -> Unit = animation@{
    val state = idx.value ?: return@animation
    val targetIndex = state.id

    // The first frame only sets the baseline, so nothing scrolls on it.
    var lastTime = withFrameNanos { it }

    while (isActive && idx.value?.id == targetIndex) {
        val now = withFrameNanos { it }
        // A long frame gap is clamped to 40ms, e.g. a 100ms stall scrolls as if 0.04s had passed.
        val delta = ((now - lastTime) / 1000000000f).coerceIn(0f, 0.04f)

        val frameValue = deltaValue.value()
        // The target may have changed while the speed was read.
        if (frameValue != 0f && idx.value?.id == targetIndex) {
            // Speed per second times elapsed seconds, e.g. 500 * 0.016 scrolls 8.
            val scrollF = frameValue * delta
            helper.scrollByOffset(scrollF)
        }
        lastTime = now
    }
}
