// Stand-in: the app's other name for Compose's Modifier (see Modifier).
package unnamed;

public interface UiModifier extends ChainableModifier {
}
