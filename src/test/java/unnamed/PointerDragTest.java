/*
 * Sends a real drag through a composed pointerInput node: a 200-size spacer in BaseActivity gets a
 * handler running detectDragGestures that records start, drag, end and cancel in events. After the
 * first frames the test sends a down, five moves and an up straight to the hosting View, then runs
 * the main looper so the suspended detector handles them. The drag callback records only its first
 * call, so the expected list does not depend on how many moves become drag calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static unnamed.Screens.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A drag on a pointerInput node goes through the app's SuspendingPointerInputNode to foundation's detector. */
@RunWith(RobolectricTestRunner.class)
public class PointerDragTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void dragOnPointerInputNodeReachesDragCallbacksInOrder() {
        PointerInputEventHandler handler = (scope, cont) -> DragGestureDetectorKt.detectDragGestures(scope,
                offset -> { events.add("start"); return Unit.INSTANCE; },
                () -> { events.add("end"); return Unit.INSTANCE; },
                () -> { events.add("cancel"); return Unit.INSTANCE; },
                (change, amount) -> { if (!events.contains("drag")) events.add("drag"); return Unit.INSTANCE; },
                cont);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContent((c, changed) -> {
            Widgets.spacer((Composer) c, PointerElement.pointerInput(SizeModifiers.size(EmptyModifier.INSTANCE, 200.0f), Unit.INSTANCE, handler));
            return Unit.INSTANCE;
        });
        // Runs 200 ms of main-looper time so the content is composed and laid out before the first
        // touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View v = activity.contentHost.root.children.get(0).view;
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, 10, 10, down, down);
        for (int i = 1; i <= 5; i++) {
            // Each move goes 20 px further right, 16 ms apart, taking x from 10 to 110, where the
            // up event lands.
            touch(v, MotionEvent.ACTION_MOVE, 10 + 20 * i, 10, down, down + 16 * i);
        }
        touch(v, MotionEvent.ACTION_UP, 110, 10, down, down + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The order is fixed and cancel must not appear, since the gesture ends with an up.
        assertEquals(List.of("start", "drag", "end"), events);
    }
}
