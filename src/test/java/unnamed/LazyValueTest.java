/*
 * Tests LazyValue: the initializer's result is cached, null counts as a computed value, the
 * initializer reference is cleared after publication, and when the initializer re-enters getValue
 * the value published first is kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LazyValueTest {
    @Test
    public void runsInitializerOnceAndKeepsItsValue() {
        AtomicInteger runs = new AtomicInteger();
        LazyValue lazy = new LazyValue(() -> "value" + runs.incrementAndGet());
        assertFalse(lazy.isInitialized());
        // Before the first getValue, toString returns a fixed message and does not run the
        // initializer.
        assertEquals("Lazy value not initialized yet.", lazy.toString());

        assertEquals("value1", lazy.getValue());
        assertEquals("value1", lazy.getValue());
        assertEquals(1, runs.get());
        assertTrue(lazy.isInitialized());
        assertEquals("value1", lazy.toString());
        // The initializer is released once the value is published.
        assertEquals(null, lazy.initializer);
    }

    @Test
    public void nullIsAValidComputedValue() {
        AtomicInteger runs = new AtomicInteger();
        LazyValue lazy = new LazyValue(() -> {
            runs.incrementAndGet();
            return null;
        });
        // A null result must still mark the value as initialized; otherwise the second call would
        // run the initializer again and runs would be 2.
        assertEquals(null, lazy.getValue());
        assertEquals(null, lazy.getValue());
        assertEquals(1, runs.get());
    }

    @Test
    public void racingInitializerGetsTheFirstPublishedValue() {
        Object[] holder = new Object[1];
        AtomicInteger runs = new AtomicInteger();
        // Trace: the outer getValue starts run 1, which calls getValue again; that nested call
        // runs as run 2 and publishes "first". Run 1 then returns "late", but the outer call
        // yields "first", and runs ends at 2.
        LazyValue lazy = new LazyValue(() -> {
            int run = runs.incrementAndGet();
            if (run == 1) {
                // A second reader publishes while the first initializer is still running.
                holder[0] = ((LazyValue) holder[0]).getValue();
                return "late";
            }
            return "first";
        });
        holder[0] = lazy;
        Object result = lazy.getValue();
        assertEquals("first", result);
        assertSame(result, lazy.getValue());
        assertEquals(2, runs.get());
    }
}
