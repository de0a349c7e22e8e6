/*
 * Checks that a Compose Saver, built from a save lambda plus CaseFunction kind 23 for restoring,
 * turns a packed TextRange into a two-element list and rebuilds an equal range from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CaseFunction kind 23 restores a text range that a saver saved as [start, end]. */
@RunWith(RobolectricTestRunner.class)
public class TextSaverTest {
    @Test
    public void textRangeRoundTrips() {
        Saver saver = SaverKt.Saver((scope, range) -> {
            long packed = ((TextRange) range).value;
            // The high 32 bits give the first element and the low 32 bits the second, so 3L << 32
            // | 7L splits into 3 and 7.
            return Arrays.asList((int) (packed >> 32), (int) packed);
        }, new CaseFunction(23));
        TextRange range = new TextRange(3L << 32 | 7L);

        // The canSave predicate accepts every value, so nothing in the list is refused.
        Object saved = saver.save(value -> true, range);

        assertEquals(Arrays.asList(3, 7), saved);
        assertEquals(range, saver.restore(saved));
    }
}
