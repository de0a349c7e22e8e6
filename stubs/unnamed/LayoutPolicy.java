// Stand-in: Compose's MeasurePolicy as the app's AdaptiveListPaneMeasurePolicy implements it
// (measure(LayoutScope, ...)); a TreeNode is the LayoutScope.
package unnamed;

import java.util.List;

public interface LayoutPolicy extends MeasurePolicy {
    MeasureOutcome measure(LayoutScope scope, List measurables, long constraints);

    @Override
    default MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        return measure((LayoutScope) scope, measurables, constraints);
    }
}
