package unnamed

// Other names under which ComposeUtilsKt.kt uses the colour classes.
typealias ColorScheme = ThemeColors
typealias Colors = ColorUtils
typealias Dimension = ColorSpaceDef
typealias Spec = RgbSpace
typealias Point = WhitePoint
typealias DimensionMixed = ColorTransform

/** The transform from a colour space to itself: colours pass unchanged. */
class DimensionIdentity(source: ColorSpaceDef, destination: ColorSpaceDef, intent: Int) :
    ColorTransform(source, destination, intent) {
    /**
     * Returns the same packed colour, alpha included, with no conversion.
     */
    override fun convert(color: Long): Long = color
}

/** The transform between two RGB spaces (through XYZ, perceptual intent). */
class DimensionSpecified(source: RgbSpace, destination: RgbSpace) : ColorTransform(source, destination, 0)
