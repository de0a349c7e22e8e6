// Stand-in: another name of Compose's empty Modifier (EmptyModifier.INSTANCE).
package unnamed;

public final class Modifiers {
    public static final EmptyModifier empty = EmptyModifier.INSTANCE;
}
