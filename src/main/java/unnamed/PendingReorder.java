package unnamed;

import java.util.List;
import java.util.Set;

/**
 * A dropped row settling into its new place (also called EditingRule): the drag's id, the row's
 * id, its height, its drawn top as an animated value, and the id order and hidden set it was
 * dropped into (a change of either drops it).
 */
public final class PendingReorder {
    public final int id;
    public final String key;
    public final float offset;
    public final AnimatedValue animatable;
    public final List order;
    public final Set hidden;

    /**
     * order and hidden are stored as given, not copied, so changing those collections later also
     * changes what this compares against.
     */
    public PendingReorder(int id, String key, float offset, AnimatedValue animatable, List order, Set hidden) {
        this.id = id;
        this.key = key;
        this.offset = offset;
        this.animatable = animatable;
        this.order = order;
        this.hidden = hidden;
    }
}
