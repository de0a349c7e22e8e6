/*
 * Checks that an Hct built from an opaque ARGB int reports the expected hue, chroma and tone, each
 * within 0.001, for pure red, green, blue and white.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HctTest {
    private static void assertHct(int argb, double hue, double chroma, double tone) {
        Hct hct = new Hct(argb);
        assertEquals(hue, hct.hue, 0.001);
        assertEquals(chroma, hct.chroma, 0.001);
        assertEquals(tone, hct.tone, 0.001);
    }

    @Test
    public void knownColours() {
        assertHct(0xFFFF0000, 27.4082, 113.3579, 53.2329);
        assertHct(0xFF00FF00, 142.1399, 108.4101, 87.7370);
        assertHct(0xFF0000FF, 282.7882, 87.2307, 32.3026);
        assertHct(0xFFFFFFFF, 209.4920, 2.8690, 100.0);
        // Black is checked for tone alone, which must be 0; its hue and chroma are not asserted.
        assertEquals(0.0, new Hct(0xFF000000).tone, 0.001);
    }
}
