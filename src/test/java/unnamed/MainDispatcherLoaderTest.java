/*
 * Verifies that MainDispatcherLoader's main dispatcher posts through a Handler on the main Looper:
 * work dispatched from another thread is queued, not run, and runs on the main Looper only when
 * Robolectric idles that Looper. Its immediate variant, asked from the test thread, which
 * Robolectric runs as the main thread, needs no dispatch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDispatcherLoaderTest {
    @Test
    public void mainDispatcherRunsWorkOnTheMainLooper() throws Exception {
        LooperDispatcher dispatcher = MainDispatcherLoader.mainDispatcher;
        assertSame(Looper.getMainLooper(), dispatcher.handler.getLooper());

        List<Looper> ranOn = new ArrayList<>();
        Thread worker = new Thread(() -> {
            // From another thread a dispatch is needed and the work is posted to the main looper.
            assertTrue(dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ranOn.add(Looper.myLooper()));
        });
        worker.start();
        worker.join();
        // The worker has already been joined, so an empty list shows the work was posted and not
        // run on the worker.
        assertTrue(ranOn.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ranOn.size());
        assertSame(Looper.getMainLooper(), ranOn.get(0));

        // On the main thread the immediate dispatcher runs in place.
        assertFalse(dispatcher.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
    }
}
