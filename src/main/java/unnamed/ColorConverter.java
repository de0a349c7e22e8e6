/*
 * Static colour helpers: one wraps an Android ARGB int as a Compose colour, the other turns a CIE
 * XYZ triple into an opaque Android RGB int.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorConverter {
    static {
        new ThreadLocal<>();
    }

    /** An ARGB int as a packed sRGB Compose colour. */
    public static long fromInt(int argb) {
        return androidx.compose.ui.graphics.ColorKt.Color(argb);
    }

    // Converts CIE XYZ to linear sRGB, applies sRGB gamma and clamps to 0..255
    public static int xyzToRgb(double x, double y, double z) {
        // Inputs are expected on a 0..100 scale, hence the division by 100; the D65 white (95.047,
        // 100, 108.883) gives r of about 1.0.
        double r = (3.2406d * x + (-1.5372d * y) + (-0.4986d * z)) / 100.0d;
        double g = ((-0.9689d * x) + (1.8758d * y) + (0.0415d * z)) / 100.0d;
        double b = ((0.0557d * x) + (-0.204d * y) + (1.057d * z)) / 100.0d;

        // The exponent 0.41666... is 1/2.4, and linear values at or below 0.0031308 take the
        // straight 12.92 slope instead.
        double rEncoded = (r > 0.0031308d ? 1.055d * Math.pow(r, 0.4166666666666667d) - 0.055d : 12.92d * r);
        double gEncoded = (g > 0.0031308d ? 1.055d * Math.pow(g, 0.4166666666666667d) - 0.055d : 12.92d * g);
        double bEncoded = (b > 0.0031308d ? 1.055d * Math.pow(b, 0.4166666666666667d) - 0.055d : 12.92d * b);

        int rInt = (int) Math.round(rEncoded * 255.0d);
        // Out-of-gamut inputs can round below 0 or above 255, so each channel is clamped before
        // Color.rgb packs it.
        if (rInt < 0) {
            rInt = 0;
        } else if (rInt > 255) {
            rInt = 255;
        }
        int gInt = (int) Math.round(gEncoded * 255.0d);
        if (gInt < 0) {
            gInt = 0;
        } else if (gInt > 255) {
            gInt = 255;
        }
        int bInt = (int) Math.round(bEncoded * 255.0d);
        if (bInt < 0) {
            bInt = 0;
        } else if (bInt > 255) {
            bInt = 255;
        }

        return Color.rgb(rInt, gInt, bInt);
    }
}
