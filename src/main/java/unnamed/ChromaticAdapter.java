package unnamed;

import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;

/** Adapts RGB colour spaces to the D50 white point with the Bradford matrix (as Compose's adapt). */
public final class ChromaticAdapter {
    private ChromaticAdapter() {
    }

    /** RGB spaces with another white point come back adapted; all others as given. */
    public static ColorSpaceDef adapt(ColorSpaceDef space) {
        if (!ColorModels.sameModel(space.modelId, ColorModels.RGB)) {
            return space;
        }
        RgbSpace rgb = (RgbSpace) space;
        WhitePoint target = WhitePoint.D50;
        // A white point within 0.001 of D50 in both x and y counts as D50. Such a space comes back
        // unadapted.
        if (Math.abs(rgb.whitePoint.x - target.x) < 0.001f && Math.abs(rgb.whitePoint.y - target.y) < 0.001f) {
            return space;
        }
        float[] adaptation = ColorSpaceKt.chromaticAdaptation(AdaptationMatrices.defaultAdaptation.matrix,
                rgb.whitePoint.toXyz(), target.toXyz());
        // Only the XYZ matrix changes: the adaptation is applied on top of it. Primaries, transfer
        // functions and range stay as given.
        return new RgbSpace(rgb.name, rgb.primaries, target, ColorSpaceKt.mul3x3(adaptation, rgb.toXyzMatrix),
                rgb.encode, rgb.decode, rgb.minValue, rgb.maxValue, rgb.params, -1);
    }
}
