// Stand-in: another name of Compose's empty Modifier (EmptyModifier.INSTANCE).
package unnamed;

public final class ModifierFactory {
    public static final EmptyModifier INSTANCE = EmptyModifier.INSTANCE;
}
