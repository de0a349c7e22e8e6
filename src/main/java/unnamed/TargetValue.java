package unnamed;

/** A row's drawing order (Compose's zIndex modifier). */
public final class TargetValue implements Modifier {
    public final float zIndex;

    /**
     * Any float is kept as given; no range is checked.
     */
    public TargetValue(float zIndex) {
        this.zIndex = zIndex;
    }
}
