package unnamed;

import kotlin.jvm.functions.Function0;

/** One entry of a row's menu: its text and what it does. */
public final class MenuEntry {
    /**
     * Both fields are final, so an entry never changes after construction.
     */
    public final String label;
    public final Function0 onClick;

    public MenuEntry(String label, Function0 onClick) {
        this.label = label;
        this.onClick = onClick;
    }
}
