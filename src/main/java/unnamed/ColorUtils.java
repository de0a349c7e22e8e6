package unnamed;

/** Colour helpers: sRGB linearisation and L* from material-color-utilities, alpha on packed colours. */
public final class ColorUtils {
    /** Linear sRGB (0..100) to XYZ, by rows. */
    public static final double[][] SRGB_TO_XYZ = {
            {0.41233895, 0.35762064, 0.18051042},
            {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478},
    };

    private ColorUtils() {
    }

    /** An 8-bit sRGB channel to linear RGB on the 0..100 scale. */
    public static double linearized(int rgbComponent) {
        // An input of 0 gives 0, and 255 gives 100.
        return com.materialkolor.utils.ColorUtils.INSTANCE.linearized(rgbComponent);
    }

    /** The CIELAB f function. */
    public static double labF(double t) {
        return com.materialkolor.utils.ColorUtils.INSTANCE.labF(t);
    }

    /** A packed Compose colour with its alpha replaced. */
    public static long withAlpha(long color, float alpha) {
        // Only alpha changes. The colour space and the RGB values stay.
        return ColorValue.withAlpha(color, alpha);
    }
}
