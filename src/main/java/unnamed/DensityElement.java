/*
 * Context element that carries a density value and always registers under the shared density key.
 */
package unnamed;

public interface DensityElement extends ContextElement {

    @Override // unnamed.ContextElement
    default ContextKey getKey() {
        return SharedConstants.densityKey;
    }

    float density();
}
