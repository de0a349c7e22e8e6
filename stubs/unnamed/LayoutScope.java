// Stand-in for Compose's MeasureScope as AdaptiveListPaneMeasurePolicy calls it (layout gives the first
// commit's MeasureOutcome); a TreeNode is one, and layout content lambdas receive it.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface LayoutScope extends MeasureScope {
    @Override
    MeasureOutcome layout(int width, int height, Object alignmentLines, Function1 placement);
}
