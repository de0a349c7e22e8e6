// Stand-in for Compose's RowScope.weight(1f).
package unnamed;

public final class RowScopeModifiers {
    public static Modifier weighted() {
        return ModifierImpl.weight(EmptyModifier.INSTANCE, 1.0f);
    }
}
