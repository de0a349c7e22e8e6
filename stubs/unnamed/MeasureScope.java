// Stand-in for Compose's MeasureScope: layout(width, height, alignment lines, placement block).
package unnamed;

import kotlin.jvm.functions.Function1;

public interface MeasureScope extends IntrinsicMeasureScope {
    MeasureResult layout(int width, int height, Object alignmentLines, Function1 placement);
}
