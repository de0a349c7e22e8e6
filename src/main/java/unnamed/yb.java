package unnamed;

public final class yb {
    private yb() {
    }

    /** The title colours of a settings row: onSurface, and onSurface at 38% when disabled. */
    public static xb a(Composer composer) {
        long color = ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).onSurface();
        return new xb(color, ColorValue.withAlpha(color, 0.38f));
    }
}
