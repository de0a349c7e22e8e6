package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Provide continuous scroll-speed animation using the Compose frame clock.
 * Scrolls [listState] by the current speed every frame while [dragSnapshot] still points at the same target.
 */
fun scrollSpeedAnimator(
    listState: ListScrollState,
    dragSnapshot: MutableState<DragSnapshot?>,
    speedProvider: MutableState<() -> Float>
): suspend CoroutineScope.() -> Unit = animation@{
    val snapshot = dragSnapshot.value ?: return@animation
    val snapshotId = snapshot.id

    // The first frame only sets the baseline, so nothing scrolls on it.
    var lastTime = withFrameNanos { it }

    while (isActive && dragSnapshot.value?.id == snapshotId) {
        val now = withFrameNanos { it }
        // A long frame gap is clamped to 40ms, e.g. a 100ms stall scrolls as if 0.04s had passed.
        val elapsedSeconds = ((now - lastTime) / 1000000000f).coerceIn(0f, 0.04f)

        val speed = speedProvider.value()
        // The target may have changed while the speed was read.
        if (speed != 0f && dragSnapshot.value?.id == snapshotId) {
            // Speed per second times elapsed seconds, e.g. 500 * 0.016 scrolls 8.
            val scrollAmount = speed * elapsedSeconds
            listState.scrollByOffset(scrollAmount)
        }
        lastTime = now
    }
}
