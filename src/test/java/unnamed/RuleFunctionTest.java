/*
 * Checks that RuleFunction kinds give the expected tones for a tonal-spot scheme from one seed, in
 * light and dark, and that ThemeColors built from the same options land within half a tone of
 * those targets. It also checks that ThemeColors.forContext follows the configuration, choosing
 * light by default and dark under the night qualifier.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RuleFunctionTest {
    private static final int SEED = 0xFF6750A4;

    private static double tone(int kind, SchemeOptions options) {
        // invoke returns Object; the tone kinds give a Number, while kind 12 gives a palette, so
        // the caller must know what each kind returns.
        return ((Number) new RuleFunction(kind).invoke(options)).doubleValue();
    }

    private static double tone(long color) {
        // The colour long keeps its ARGB int in the upper 32 bits; the unsigned shift and cast
        // take it out, and Hct gives its tone.
        return new Hct((int) (color >>> 32)).tone;
    }

    @Test
    public void lightAndDarkTones() {
        SchemeOptions light = SchemeOptions.tonalSpot(SEED, false);
        SchemeOptions dark = SchemeOptions.tonalSpot(SEED, true);
        // onPrimary, primaryContainer (the default kind), surfaceContainerHigh
        assertEquals(100.0, tone(6, light), 0.0);
        assertEquals(20.0, tone(6, dark), 0.0);
        assertEquals(90.0, tone(29, light), 0.0);
        assertEquals(30.0, tone(29, dark), 0.0);
        assertEquals(92.0, tone(4, light), 0.0);
        assertEquals(17.0, tone(4, dark), 0.0);
        // outline (kinds 12 to 14) takes its tone from the neutral-variant palette
        assertSame(light.neutralVariantPalette, new RuleFunction(12).invoke(light));

        ThemeColors lightColors = ThemeColors.from(light);
        ThemeColors darkColors = ThemeColors.from(dark);
        // These colours are ARGB ints with 8-bit channels, so their tone is only near the target,
        // hence 0.5 instead of an exact match.
        assertEquals(100.0, tone(lightColors.onPrimary()), 0.5);
        assertEquals(20.0, tone(darkColors.onPrimary()), 0.5);
        assertEquals(90.0, tone(lightColors.primaryContainer()), 0.5);
        assertEquals(30.0, tone(darkColors.primaryContainer()), 0.5);
        assertEquals(92.0, tone(lightColors.surfaceContainerHigh()), 0.5);
        assertEquals(17.0, tone(darkColors.surfaceContainerHigh()), 0.5);
    }

    @Test
    public void contextInDayMode() {
        ThemeColors colors = ThemeColors.forContext(RuntimeEnvironment.getApplication());
        assertFalse(colors.isDark);
        assertTrue(tone(colors.background()) > 90);
    }

    @Test
    @Config(qualifiers = "night")
    public void contextInNightMode() {
        ThemeColors colors = ThemeColors.forContext(RuntimeEnvironment.getApplication());
        assertTrue(colors.isDark);
        // Under the night qualifier the background must be near black, the reverse of the day
        // check.
        assertTrue(tone(colors.background()) < 10);
    }
}
