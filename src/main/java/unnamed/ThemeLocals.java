package unnamed;

/** The composition local of the colour scheme (a real static composition local, through LocalKey). */
public final class ThemeLocals {
    /** Where no theme provides one, the light scheme of the default seed. */
    public static final LocalKey colorScheme = new LocalKey(() -> ThemeColors.fromSeed(ThemeColors.DEFAULT_SEED, false));

    /**
     * No instances; the class only holds the colorScheme key.
     */
    private ThemeLocals() {
    }
}
