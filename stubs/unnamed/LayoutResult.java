// Stand-in for Compose ui's MeasureResult as ScopedConfig implements it (size, alignment lines, rulers, placement).
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface LayoutResult {
    int getOffset();

    int getLimit();

    Map getAttributes();

    Function1 getSource();

    void applyConfig();
}
