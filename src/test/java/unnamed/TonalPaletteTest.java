/*
 * Checks that a tonal palette built from pure blue's HCT hue and chroma gives a fixed ARGB colour
 * for each listed tone, from white at tone 100 to black at tone 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TonalPaletteTest {
    @Test
    public void tonesOfBlue() {
        Hct blue = new Hct(0xFF0000FF);
        TonalPalette palette = new TonalPalette(blue.hue, blue.chroma, blue);
        int[] tones = {100, 95, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0};
        int[] expected = {0xFFFFFFFF, 0xFFF1EFFF, 0xFFE0E0FF, 0xFFBEC2FF, 0xFF9DA3FF, 0xFF7C84FF,
                0xFF5A64FF, 0xFF343DFF, 0xFF0000EF, 0xFF0001AC, 0xFF00006E, 0xFF000000};
        for (int i = 0; i < tones.length; i++) {
            // Comparing hex strings makes a mismatch readable, and the message names the tone that
            // failed.
            assertEquals("tone " + tones[i], Integer.toHexString(expected[i]), Integer.toHexString(palette.tone(tones[i])));
        }
    }
}
