// Stand-in for Compose's MeasurePolicy: measures the children of a layout TreeNode and places them.
package unnamed;

import java.util.List;

public interface MeasurePolicy {
    MeasureResult measure(MeasureScope scope, List measurables, long constraints);

    /**
     * Gives 0; Compose measures the children instead.
     */
    default int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) { return 0; }

    default int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) { return 0; }

    default int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) { return 0; }

    default int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) { return 0; }
}
