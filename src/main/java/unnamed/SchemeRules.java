package unnamed;

/** Tests on a scheme that the colour roles share. */
public class SchemeRules {
    /** Fidelity and content schemes keep their tones close to the source colour's. */
    public static boolean isFidelity(SchemeOptions options) {
        // Identity test on enum constants. Any other variant, null included, gives false.
        return options.variant == SchemeVariant.FIDELITY || options.variant == SchemeVariant.CONTENT;
    }
}
