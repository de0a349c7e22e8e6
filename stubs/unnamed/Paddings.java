// Stand-in for Compose's padding(start, top, end, bottom) with Kotlin's default mask.
package unnamed;

public final class Paddings {
    public static Modifier padding(ChainableModifier m, float start, float top, float end, float bottom, int mask) {
        return ModifierImpl.padding(m, start, top, end, bottom, mask);
    }
}
