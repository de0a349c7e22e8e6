/*
 * Singleton default font family whose string form is FontFamily.Default.
 */
package unnamed;

public final class DefaultFontFamily {
    public static final DefaultFontFamily instance = new DefaultFontFamily();

    @Override
    public final String toString() {
        return "FontFamily.Default";
    }
}
