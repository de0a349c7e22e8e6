// Stand-in for Compose's Arrangement.spacedBy(space, alignment).
package unnamed;

public final class SpacedArrangement extends VerticalArrangement {
    public SpacedArrangement(float space, Object alignment) {
        // The alignment argument is ignored here, unlike Compose's spacedBy, which aligns by it.
        super(space, -1.0f);
    }
}
