/*
 * Round-trips seven opaque colours, including white and black, through linearised channels, the
 * SRGB_TO_XYZ matrix and ColorConverter.xyzToRgb, and expects the exact ARGB int back. Comparing
 * hex strings makes a failure show both colours, and the alpha byte must come back as FF.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorConversionTest {
    @Test
    public void argbToXyzAndBack() {
        int[] colours = {0xFF6750A4, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000, 0xFF123456};
        for (int argb : colours) {
            double[] xyz = ResultUtils.toXyz(new double[]{
                    ColorUtils.linearized((argb >> 16) & 0xFF),
                    ColorUtils.linearized((argb >> 8) & 0xFF),
                    ColorUtils.linearized(argb & 0xFF)}, ColorUtils.SRGB_TO_XYZ);
            assertEquals(Integer.toHexString(argb), Integer.toHexString(ColorConverter.xyzToRgb(xyz[0], xyz[1], xyz[2])));
        }
    }
}
