// Stand-in for foundation's Spacer(modifier).
package unnamed;

public final class Spacers {
    public static void spacer(ChainableModifier m, Composer composer, int changed) {
        Widgets.spacer(composer, m);
    }
}
