// Stand-in for the click lambda of Compose's ToggleableNode: onValueChange(!value).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleClickHandler implements Function0 {
    public final Function1 onValueChange;
    public final boolean value;

    public ToggleClickHandler(Function1 onValueChange, boolean value) {
        this.onValueChange = onValueChange;
        this.value = value;
    }

    @Override
    public Object invoke() {
        return onValueChange.invoke(!value);
    }
}
