package unnamed;

import com.materialkolor.scheme.DynamicScheme;
import com.materialkolor.scheme.SchemeTonalSpot;

/**
 * A dynamic scheme as RuleFunction reads it: source colour, light or dark, variant, contrast level
 * and palettes. It is also material-color-utilities' DynamicScheme, so the roles RuleFunction does
 * not hold can be asked of the served MaterialDynamicColors.
 */
public class SchemeOptions extends DynamicScheme {
    public final Hct sourceColor;
    public final boolean isDark;
    public final com.materialkolor.scheme.Variant variant;
    public final double contrastLevel;
    public final TonalPalette primaryPalette;
    public final TonalPalette secondaryPalette;
    public final TonalPalette tertiaryPalette;
    public final TonalPalette neutralPalette;
    public final TonalPalette neutralVariantPalette;
    public final TonalPalette errorPalette;

    public SchemeOptions(DynamicScheme scheme) {
        // Every property of scheme goes to the super call, so both views describe the same scheme.
        super(scheme.getSourceColorHct(), scheme.getVariant(), scheme.isDark(), scheme.getContrastLevel(),
                scheme.getPrimaryPalette(), scheme.getSecondaryPalette(), scheme.getTertiaryPalette(),
                scheme.getNeutralPalette(), scheme.getNeutralVariantPalette(), scheme.getErrorPalette());
        // The fields hold this package's Hct and TonalPalette, built from the materialkolor values
        // that the super call keeps.
        this.sourceColor = new Hct(scheme.getSourceColorArgb());
        this.isDark = scheme.isDark();
        this.variant = scheme.getVariant();
        this.contrastLevel = scheme.getContrastLevel();
        this.primaryPalette = palette(scheme.getPrimaryPalette());
        this.secondaryPalette = palette(scheme.getSecondaryPalette());
        this.tertiaryPalette = palette(scheme.getTertiaryPalette());
        this.neutralPalette = palette(scheme.getNeutralPalette());
        this.neutralVariantPalette = palette(scheme.getNeutralVariantPalette());
        this.errorPalette = palette(scheme.getErrorPalette());
    }

    /** The tonal-spot scheme (Android's default) of a seed colour at normal contrast. */
    public static SchemeOptions tonalSpot(int seedArgb, boolean isDark) {
        // Contrast 0.0 is the standard level; the scale runs from -1.0 to 1.0.
        return new SchemeOptions(new SchemeTonalSpot(com.materialkolor.hct.Hct.Companion.fromInt(seedArgb), isDark, 0.0));
    }

    private static TonalPalette palette(com.materialkolor.palettes.TonalPalette palette) {
        // Rebuilt from hue, chroma and the key colour as ARGB.
        return new TonalPalette(palette.getHue(), palette.getChroma(), new Hct(palette.getKeyColor().toInt()));
    }
}
