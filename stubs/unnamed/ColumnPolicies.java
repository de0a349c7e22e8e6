// Stand-in for Compose's columnMeasurePolicy(arrangement, alignment): the app's ColumnMeasurePolicy.
package unnamed;

public final class ColumnPolicies {
    public static MeasurePolicy measurePolicy(VerticalArrangement arrangement, HorizontalAlignment alignment, Composer composer, int changed) {
        return new ColumnMeasurePolicy(arrangement, alignment);
    }
}
