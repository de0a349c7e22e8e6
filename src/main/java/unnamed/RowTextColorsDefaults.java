package unnamed;

/**
 * Defaults read from the current theme, so they follow theme changes.
 */
public final class RowTextColorsDefaults {
    private RowTextColorsDefaults() {
    }

    /** The title colours of a settings row: onSurface, and onSurface at 38% when disabled. */
    public static RowTextColors titleColors(Composer composer) {
        long color = ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).onSurface();
        // Disabled changes only alpha, so its hue still follows onSurface.
        return new RowTextColors(color, ColorValue.withAlpha(color, 0.38f));
    }
}
