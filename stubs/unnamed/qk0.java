// Stand-in: another name of Compose's empty Modifier (EmptyModifier.INSTANCE).
package unnamed;

public final class qk0 {
    public static final EmptyModifier a = EmptyModifier.INSTANCE;
}
