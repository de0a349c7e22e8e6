// Stand-in for Compose's size modifiers (size, fillMaxWidth, fillMaxSize).
package unnamed;

public final class SizeModifiers {
    /**
     * A fixed full fraction; Compose's fillMaxWidth takes a fraction.
     */
    public static final Modifier fillMaxWidth = ModifierImpl.fill(EmptyModifier.INSTANCE, 1.0f, 0.0f);
    public static final Modifier fillMaxSize = ModifierImpl.fill(EmptyModifier.INSTANCE, 1.0f, 1.0f);

    public static Modifier size(ChainableModifier m, float dp) {
        return ModifierImpl.size(m, dp, dp);
    }
}
