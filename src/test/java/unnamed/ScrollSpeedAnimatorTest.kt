/*
 * Tests scrollSpeedAnimator, which scrolls the list by speed times frame time while a drag
 * snapshot is present, on a BroadcastFrameClock whose frame times the test chooses. It also tests
 * visibleContentRange, which clips the viewport to the first and last laid-out rows.
 */
package unnamed

import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrollSpeedAnimatorTest {
    @Test
    fun scrollsBySpeedTimesFrameTimeWhileTheDragLasts() = runBlocking {
        val clock = BroadcastFrameClock()
        val list = ListScrollState()
        val scrolled = ArrayList<Float>()
        list.scrollHandler = { delta -> scrolled.add(delta); delta }
        val drag = mutableStateOf<DragSnapshot?>(DragSnapshot(7, "a", 0f, 0f, 0f, 0f, 0f, 0f, false, emptyList<Any>(), null))
        val speed = mutableStateOf({ 500f })
        val job = launch(clock) { scrollSpeedAnimator(list, drag, speed).invoke(this) }
        for (frameMs in longArrayOf(0, 16, 116)) {
            // Each yield lets the animator reach its frame wait before the clock sends, so no
            // frame passes unseen.
            yield()
            clock.sendFrame(frameMs * 1_000_000L)
        }
        yield()
        // Clearing the drag before the 132 ms frame ends the job without another scroll, leaving
        // exactly two deltas.
        drag.value = null
        clock.sendFrame(132_000_000L)
        job.join()
        // The first frame is the baseline; 16 ms at 500 px/s scroll 8 px; a 100 ms stall counts as 40 ms.
        assertEquals(2, scrolled.size)
        assertEquals(8f, scrolled[0], 0.001f)
        assertEquals(20f, scrolled[1], 0.001f)
    }

    @Test
    fun visibleContentRangeClipsTheViewportToTheFirstAndLastRows() {
        val list = ListScrollState()
        // Rows at 40 and 140, each 100 tall: the range starts at 40 and ends at 140 + 100 = 240.
        list.applyLayout(ListLayoutInfo(listOf(ListItemInfo(0, "a", 40, 100), ListItemInfo(1, "b", 140, 100)), 2, 0, 1000))
        val range = visibleContentRange(list, 2)!!
        assertEquals(40f, range.start, 0f)
        assertEquals(240f, range.end, 0f)
        list.applyLayout(ListLayoutInfo(listOf(ListItemInfo(3, "d", -50, 600), ListItemInfo(4, "e", 550, 600)), 9, 0, 1000))
        // The row at -50 starts above the viewport, so the start is clipped to 0; with a count of
        // 0 the result is null.
        assertEquals(0f, visibleContentRange(list, 9)!!.start, 0f)
        assertNull(visibleContentRange(list, 0))
    }
}
