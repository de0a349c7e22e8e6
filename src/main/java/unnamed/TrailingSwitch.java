/*
 * Draws a switch row's trailing switch as a composable body. When the composer says to run, it
 * calls Widgets.switchButton with the stored checked value and whatever handler the State holds at
 * that moment; otherwise it skips to the group's end.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The trailing switch of a switch row, checked when checked, reporting to the current handler. */
public final class TrailingSwitch implements Function2 {
    public final boolean checked;
    public final SwitchColors colors;
    public final Object icon;
    public final State handler;

    public TrailingSwitch(boolean checked, SwitchColors colors, Object icon, State handler) {
        this.checked = checked;
        this.colors = colors;
        this.icon = icon;
        this.handler = handler;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        if (c.shouldExecute(((Integer) changed) & 1, (((Integer) changed) & 3) != 2)) {
            // The handler is read from its State at draw time, so a newer handler is used without
            // building a new TrailingSwitch.
            Widgets.switchButton(c, checked, (Function1) handler.getValue(), EmptyModifier.INSTANCE, true);
        } else {
            c.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
