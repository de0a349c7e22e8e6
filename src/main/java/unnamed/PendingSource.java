/*
 * Pairs a state source with an AtomicReference slot for a pending value, empty (null) at
 * construction.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PendingSource {
    public final StateSource state;
    public final AtomicReference pending;

    public PendingSource(StateSource state) {
        this.state = state;
        this.pending = new AtomicReference(null);
    }
}
