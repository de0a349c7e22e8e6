package unnamed;

/** Colour models packed as longs (component count in the high 32 bits, id in the low ones). */
public final class ColorModels {
    /** The RGB model: 3 components, id 0. */
    public static final long RGB = 12884901888L;

    /** XYZ of the D50 white point, the profile connection space's white. */
    public static final float[] referenceWhite = {0.964212f, 1.0f, 0.825188f};

    private ColorModels() {
    }

    public static boolean sameModel(long model, long other) {
        // Compares the whole packed long, so the component count and the id must both match.
        return model == other;
    }
}
