// Stand-in: the app's other name of Compose's materializeModifier (see UiHelpers).
package unnamed;

public final class ModifierMaterializer {
    public static Modifier materialize(Composer composer, ChainableModifier m) {
        // Returns m unchanged; Compose's materializeModifier expands composed elements.
        return (Modifier) m;
    }
}
