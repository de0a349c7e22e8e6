// Stand-in for the Compose MeasureScope that owns a layout result (ScopedConfig): the placement scope its
// result places children with.
package unnamed;

public class MeasureOwner {
    public final PlacementScope placement = PlacementScope.INSTANCE;
}
