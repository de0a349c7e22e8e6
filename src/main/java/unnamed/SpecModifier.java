package unnamed;

/** A list row's placement animation (Compose's animateItem) with its spec. */
public final class SpecModifier implements Modifier {
    public final Object spec;

    /**
     * The spec is kept as given, with no check of its type.
     */
    public SpecModifier(Object spec) {
        this.spec = spec;
    }
}
