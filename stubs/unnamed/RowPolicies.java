// Stand-in for Compose's rowMeasurePolicy(arrangement, alignment): StackPolicy in row mode.
package unnamed;

public final class RowPolicies {
    public static MeasurePolicy measurePolicy(VerticalArrangement arrangement, Object verticalAlignment, Composer composer, int changed) {
        // verticalAlignment is ignored here, while Compose aligns the children on the cross axis
        // with it.
        return new StackPolicy(true, arrangement.space, -1.0f, 0.0f);
    }
}
