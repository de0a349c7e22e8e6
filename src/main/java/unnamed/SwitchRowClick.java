package unnamed;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A click on a switch row: hands the switch's new value (not checked) to its current handler. */
public final class SwitchRowClick implements Function0 {
    public final boolean checked;
    public final State handler;
    public final int kind;

    public SwitchRowClick(boolean checked, State handler, int kind) {
        this.checked = checked;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ((Function1) handler.getValue()).invoke(!checked);
        return kotlin.Unit.INSTANCE;
    }
}
