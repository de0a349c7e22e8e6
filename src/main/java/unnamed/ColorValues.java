package unnamed;

/** Packed colour constants. */
public final class ColorValues {
    /** Compose's Color.Unspecified: no colour given, so the style's own applies. */
    public static final long unspecified = ColorValue.UNSPECIFIED;

    private ColorValues() {
    }
}
