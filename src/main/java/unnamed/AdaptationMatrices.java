package unnamed;

/** A chromatic adaptation: its XYZ to cone-response matrix, column-major. */
public final class AdaptationMatrices {
    /** Bradford, the default adaptation. */
    public static final AdaptationMatrices defaultAdaptation = new AdaptationMatrices(new float[]{
            0.8951f, -0.7502f, 0.0389f,
            0.2664f, 1.7135f, -0.0685f,
            -0.1614f, 0.0367f, 1.0296f,
    });

    /**
     * The array is kept as given, not copied. Changing it changes this adaptation, the shared
     * default included.
     */
    public final float[] matrix;

    public AdaptationMatrices(float[] matrix) {
        this.matrix = matrix;
    }
}
