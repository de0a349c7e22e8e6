// Stand-in for the default modifier of material's surface/section calls.
package unnamed;

public final class SurfaceDefaults {
    public static final Modifier DEFAULT = EmptyModifier.INSTANCE;
}
