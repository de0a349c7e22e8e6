package unnamed;

/** The switch table that UpdateCheckContent's colour choices index by ColorMode's ordinal. */
public final class ColorModeCases {
    /**
     * An identity table: ordinal n maps to case n. Its length must match ColorMode's four values.
     */
    public static final int[] byOrdinal = {0, 1, 2, 3};

    private ColorModeCases() {
    }
}
