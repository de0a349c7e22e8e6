/*
 * Converts one packed ARGB color into hue, chroma and tone at construction, using fixed default
 * viewing conditions; equality, hashing and text use only the ARGB value. Hue and chroma follow a
 * CAM16-style path: linearized sRGB to XYZ, to cone responses, adapted and compressed, then
 * opponent coordinates. Tone is L* from the XYZ luminance.
 */
package unnamed;

/**
 * Hue, chroma and tone of an ARGB color under the default viewing conditions.
 */
public final class Hct {
    public final double hue;
    public final double chroma;
    public final double tone;

    /**
     * Represents the 32-bit encoding of ARGB.
     */
    public final int argb;

    public Hct(int argb) {
        this.argb = argb;

        ViewingConditions defaultViewingConditions = ViewingConditions.DEFAULT;

        int blue = argb & 0x000000ff;
        // Channels are extracted with masks and shifts; red, for example, comes from bits 16 to
        // 23.
        double redL = ColorUtils.linearized((argb & 0x00ff0000) >> 16);
        double greenL = ColorUtils.linearized((argb & 0x0000ff00) >> 8);
        double blueL = ColorUtils.linearized(blue);

        // The three rows weight linear sRGB into XYZ; y uses the standard luminance weights.
        double x = 0.41233895 * redL
                + 0.35762064 * greenL
                + 0.18051042 * blueL;
        double y = 0.2126 * redL
                + 0.7152 * greenL
                + 0.0722 * blueL;
        double z = 0.01932141 * redL
                + 0.11916382 * greenL
                + 0.95034478 * blueL;

        double flRoot = defaultViewingConditions.flRoot;
        double c = defaultViewingConditions.c;
        double aw = defaultViewingConditions.aw;

        // Convert XYZ to 'cone'-responses
        double[][] matrix = RuleScreen.XYZ_TO_CAM16RGB;

        double rD = matrix[0][0] * x
                + matrix[0][1] * y
                + matrix[0][2] * z;
        double gD = matrix[1][0] * x
                + matrix[1][1] * y
                + matrix[1][2] * z;
        double bD = matrix[2][0] * x
                + matrix[2][1] * y
                + matrix[2][2] * z;

        double[] rgbD = defaultViewingConditions.rgbD;
        double rA = rgbD[0] * rD;
        double gA = rgbD[1] * gD;
        double bA = rgbD[2] * bD;

        double fl = defaultViewingConditions.fl;

        // The power is taken of the magnitude so negative responses do not produce NaN; the sign
        // is restored below.
        double rF = Math.pow(Math.abs(rA) * fl / 100.0, 0.42);
        double gF = Math.pow(Math.abs(gA) * fl / 100.0, 0.42);
        double bF = Math.pow(Math.abs(bA) * fl / 100.0, 0.42);

        // The sign factor is -1, 0 or 1, so a zero response stays exactly zero.
        double rAf = (rA < 0.0 ? -1 : rA == 0.0 ? 0 : 1) * 400.0 * rF / (rF + 27.13);
        double gAf = (gA < 0.0 ? -1 : gA == 0.0 ? 0 : 1) * 400.0 * gF / (gF + 27.13);
        double bAf = (bA < 0.0 ? -1 : bA == 0.0 ? 0 : 1) * 400.0 * bF / (bF + 27.13);

        // [RGB]a
        double D0 = (rAf * 11.0 + gAf * -12.0 + bAf) / 11.0;
        double D1 = (rAf + gAf - bAf * 2.0) / 9.0;
        double D2 = (gAf * 20.0 + rAf * 20.0 + bAf * 21.0) / 20.0;
        double D3 = (rAf * 40.0 + gAf * 20.0 + bAf) / 20.0;

        // Converts radians to degrees and wraps into [0, 360); e.g. -30 after the remainder
        // becomes 330.
        double Hue = Math.atan2(D1, D0) * 57.29577951308232 % 360.0;
        if (Hue < 0.0) {
            Hue += 360.0;
        }

        double HueR = Hue * 0.017453292519943295;

        double J = Math.pow(D3 * defaultViewingConditions.nbb / aw, defaultViewingConditions.z * c) * 100.0 / 100.0;
        Math.sqrt(J);
        double awPlus4 = aw + 4.0;

        // Hues below 20.14 get 360 added before the cosine, e.g. 10 is treated as 370.
        double t = (Math.cos((Hue < 20.14 ? Hue + 360.0 : Hue) * 0.017453292519943295 + 2.0) + 3.8) * 0.25
                * 3846.153846153846 * defaultViewingConditions.nc * defaultViewingConditions.ncb;
        double bA0 = Math.hypot(D0, D1) * t / (D2 + 0.305);
        double nFactor = Math.pow(1.64 - Math.pow(0.29, defaultViewingConditions.n), 0.73);
        double y0 = Math.pow(bA0, 0.9) * nFactor;
        // Chroma scales with the square root of J, so a zero lightness response gives chroma 0.
        double chroma = Math.sqrt(J) * y0;
        Math.sqrt(y0 * c / awPlus4);
        Math.log1p(chroma * flRoot * 0.0228);
        Math.cos(HueR);
        Math.sin(HueR);

        this.hue = Hue;
        this.chroma = chroma;

        double[] xyz = ResultUtils.toXyz(
                new double[]{
                        ColorUtils.linearized(((argb >> 16) & 0xFF)),
                        ColorUtils.linearized(((argb >> 8) & 0xFF)),
                        ColorUtils.linearized(blue)
                },
                ColorUtils.SRGB_TO_XYZ
        );
        // Tone is lightness from the relative luminance Y/100 via labF, scaled by 116 and offset
        // by 16.
        this.tone = ColorUtils.labF(xyz[1] / 100.0) * 116.0 - 16.0;
    }

    public final boolean isBlue() {
        // Half-open hue ranges in degrees: 170 counts as blue, 207 does not.
        return hue >= 170 && hue < 207;
    }

    public final boolean isGreen() {
        return hue >= 105 && hue < 125;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Hct)) {
            return false;
        }
        Hct other = (Hct) o;
        // Only argb is compared, which is consistent because every other field is computed from
        // it.
        return argb == other.argb;
    }

    @Override
    public final int hashCode() {
        return argb;
    }

    @Override
    public final String toString() {
        return "Hct(argb=" + argb + ")";
    }
}
