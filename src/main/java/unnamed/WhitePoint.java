package unnamed;

/** A white point by its CIE xyY chromaticity (Y is 1). */
public final class WhitePoint {
    /** CIE standard illuminant D50, the white point colours are adapted to. */
    public static final WhitePoint D50 = new WhitePoint(0.34567f, 0.35850f);

    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** A new XYZ array with Y at 1. */
    public float[] toXyz() {
        // y must be nonzero. For D50: x/y = 0.34567/0.35850 ≈ 0.9642, and (1 − 0.34567 −
        // 0.35850)/0.35850 ≈ 0.8252.
        return new float[]{x / y, 1.0f, (1.0f - x - y) / y};
    }
}
