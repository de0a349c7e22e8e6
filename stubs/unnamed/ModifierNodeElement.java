// Stand-in for Compose's ModifierNodeElement: a modifier element that creates and updates a Modifier.Node.
package unnamed;

public abstract class ModifierNodeElement<N> implements Modifier {
    public abstract N create();

    public abstract void update(N node);
}
