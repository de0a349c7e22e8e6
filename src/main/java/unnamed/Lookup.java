package unnamed;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/** Kind 1: the entry the selection menu shows first under the rules Prefs holds (the first ordered id not hidden). */
public final class Lookup implements Supplier<Object> {
    public final int kind;

    public Lookup(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        ControllerState state = Prefs.INSTANCE.getControllerFlow().getValue();
        // No state, or rules not loaded (isMutable false), gives (false, null).
        if (state == null || !state.getRules().isMutable) {
            return new SelectionEntry(false, null);
        }
        Set hidden = state.getRules().first;
        // The stored order decides: the first id not hidden wins; if all are hidden, the result is
        // (false, null).
        for (Object id : (List) state.getRules().second) {
            if (!hidden.contains(id)) {
                return new SelectionEntry(true, (String) id);
            }
        }
        return new SelectionEntry(false, null);
    }
}
