// Stand-in for material3's ButtonDefaults.textButtonColors.
package unnamed;

public final class ButtonColorsFactory {
    public static ButtonColors colors(long content, long disabledContent, Composer composer, int changed) {
        return new ButtonColors(content, disabledContent);
    }

    /**
     * Unlike material3's textButtonColors, which take theme colours, this returns zero for both
     * colours.
     */
    public static ButtonColors defaultColors(Composer composer) {
        return new ButtonColors(0L, 0L);
    }
}
