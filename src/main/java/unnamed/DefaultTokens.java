/*
 * Holds shared default constants for shape, steps, sizes, spacing, stroke, inset, timing,
 * animation and container colour, assigned once in the static initializer. The two timing values
 * come from CommonUtils.toSp, and the container colour is packed by CommonUtils.packUnit with a
 * 0.1 factor.
 */
package unnamed;

public abstract class DefaultTokens {
    public static final ShapeSpec defaultShape = SharedConstants.defaultShape;
    public static final int defaultSteps;
    public static final float defaultIconSize;
    public static final float defaultSpacingSmall;
    public static final float defaultSpacingLarge;
    public static final float defaultStrokeWidth;
    public static final float defaultInset;
    public static final long defaultDelayMs;
    public static final SpecValue defaultAnimationSpec;
    public static final long defaultDurationMs;
    public static final long defaultContainerColor;

    static {
        defaultSteps = 5;
        defaultIconSize = 12.0f;
        defaultSpacingSmall = 8.0f;
        defaultSpacingLarge = 24.0f;
        defaultStrokeWidth = 1.0f;
        defaultInset = 8.0f;
        defaultDelayMs = CommonUtils.toSp(14);
        defaultAnimationSpec = SpecValue.STANDARD;
        defaultDurationMs = CommonUtils.toSp(20);
        defaultContainerColor = CommonUtils.packUnit(4294967296L, 0.1f);
    }
}
