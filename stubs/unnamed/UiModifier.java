// Stand-in: the first commit's other name for Compose's Modifier (see Modifier).
package unnamed;

public interface UiModifier extends ChainableModifier {
}
