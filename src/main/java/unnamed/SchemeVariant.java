package unnamed;

import com.materialkolor.scheme.Variant;

/** The scheme variants RuleFunction and SchemeRules test, as material-color-utilities names them. */
public final class SchemeVariant {
    /**
     * The same enum constants as materialkolor's Variant, so == against SchemeOptions.variant
     * holds.
     */
    public static final Variant MONOCHROME = Variant.MONOCHROME;
    public static final Variant TONAL_SPOT = Variant.TONAL_SPOT;
    public static final Variant FIDELITY = Variant.FIDELITY;
    public static final Variant CONTENT = Variant.CONTENT;

    private SchemeVariant() {
    }
}
