package unnamed;

/**
 * A colour space, as ColorTransform converts between them: its model, and its way to and from
 * XYZ (x and y packed as two floats in one long).
 */
public abstract class ColorSpaceDef {
    public final String name;
    public final long modelId;

    protected ColorSpaceDef(String name, long modelId) {
        this.name = name;
        this.modelId = modelId;
    }

    /** The packed model (ComposeUtilsKt reads it as packed). */
    public final long getPacked() {
        // Reads the same field as modelId.
        return modelId;
    }

    /**
     * x and y come packed as two floats in one long. z comes separately from toZ.
     */
    public abstract long toXy(float red, float green, float blue);

    public abstract float toZ(float red, float green, float blue);

    /** The packed colour, in the given space, of the XYZ values and alpha. */
    public abstract long fromXyz(float x, float y, float z, float alpha, ColorSpaceDef space);
}
