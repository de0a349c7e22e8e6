// Stand-in: the app's other name of Compose's MeasureResult.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MeasureOutcome extends MeasureResult {
    public MeasureOutcome(int width, int height, Function1 placement) {
        super(width, height, placement);
    }
}
