// Stand-in for Compose's RowColumnParentData accessors: the parent data of a child is its weight (Float) or null.
package unnamed;

public final class ParentDataUtils {
    public static Object parentData(IntrinsicMeasurable measurable) {
        return measurable.getParentData();
    }

    public static float weight(Object parentData) {
        return parentData instanceof Float ? (Float) parentData : 0.0f;
    }
}
