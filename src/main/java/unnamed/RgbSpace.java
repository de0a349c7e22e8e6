/*
 * Converts colours between one RGB space and CIE XYZ. Components are clamped to minValue..maxValue
 * and decoded to linear light, then multiplied by the column-major toXyzMatrix. toXy returns X and
 * Y packed into one long, and toZ returns Z alone. fromXyz applies the inverted matrix and encodes
 * the result back into a Compose sRGB colour.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import java.util.function.DoubleUnaryOperator;

/**
 * An RGB colour space: primaries, white point, column-major RGB to XYZ matrix, and its encode
 * (linear to encoded) and decode functions. Only sRGB (id 0) colours can be packed, as in Compose.
 */
public final class RgbSpace extends ColorSpaceDef {
    public final float[] primaries;
    public final WhitePoint whitePoint;
    /**
     * Column-major layout: entries 0..2 are the XYZ of linear red, 3..5 of green and 6..8 of blue.
     */
    public final float[] toXyzMatrix;
    public final DoubleUnaryOperator encode;
    public final DoubleUnaryOperator decode;
    public final float minValue;
    public final float maxValue;
    public final Object params;
    public final int id;

    public RgbSpace(String name, float[] primaries, WhitePoint whitePoint, float[] toXyzMatrix,
                    DoubleUnaryOperator encode, DoubleUnaryOperator decode, float minValue, float maxValue,
                    Object params, int id) {
        super(name, ColorModels.RGB);
        this.primaries = primaries;
        this.whitePoint = whitePoint;
        this.toXyzMatrix = toXyzMatrix;
        this.encode = encode;
        this.decode = decode;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.params = params;
        this.id = id;
    }

    /**
     * Clamps before decoding, so with maxValue 1 a component of 1.2 is decoded as 1.
     */
    private float linear(float component) {
        return (float) decode.applyAsDouble(Math.max(minValue, Math.min(maxValue, component)));
    }

    @Override
    public long toXy(float red, float green, float blue) {
        float r = linear(red), g = linear(green), b = linear(blue);
        float[] m = toXyzMatrix;
        float x = m[0] * r + m[3] * g + m[6] * b;
        float y = m[1] * r + m[4] * g + m[7] * b;
        // X is stored in the high 32 bits and Y in the low 32 bits, as raw float bits; the mask
        // stops Y's sign from spreading into the high half.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    @Override
    public float toZ(float red, float green, float blue) {
        float[] m = toXyzMatrix;
        return m[2] * linear(red) + m[5] * linear(green) + m[8] * linear(blue);
    }

    @Override
    public long fromXyz(float x, float y, float z, float alpha, ColorSpaceDef space) {
        // Only a target RgbSpace with id 0 is accepted; any other target throws before any
        // conversion happens.
        if (!(space instanceof RgbSpace) || ((RgbSpace) space).id != 0) {
            throw new IllegalArgumentException("Unknown color space, please use a color space in ColorSpaces");
        }
        // The inverse matrix is computed on every call and maps XYZ back to linear RGB.
        float[] linearRgb = ColorSpaceKt.mul3x3Float3(ColorSpaceKt.inverse3x3(toXyzMatrix), new float[]{x, y, z});
        return androidx.compose.ui.graphics.ColorKt.Color(encoded(linearRgb[0]), encoded(linearRgb[1]), encoded(linearRgb[2]), alpha,
                ColorSpaces.INSTANCE.getSrgb());
    }

    /**
     * Encodes before clamping, the reverse of the order used in linear.
     */
    private float encoded(float component) {
        return Math.max(minValue, Math.min(maxValue, (float) encode.applyAsDouble(component)));
    }
}
