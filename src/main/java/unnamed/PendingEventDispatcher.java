/*
 * Runnable that drains a single pending value from a MutableValue into a consumer, with the kind
 * given at construction deciding how.
 */
package unnamed;

import java.util.function.Consumer;

public final class PendingEventDispatcher implements Runnable {
    public final int kind;
    public final MutableValue ref;
    public final Consumer sink;

    public PendingEventDispatcher(MutableValue pendingRef, Consumer eventSink, int kind) {
        this.kind = kind;
        this.ref = pendingRef;
        this.sink = eventSink;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Consumer consumer = this.sink;
        MutableValue stateHolder = this.ref;
        // kind 0 dismisses the pending value, any other kind forwards the held event as a notice
        switch (kind) {
            case 0:
                if (((Pending) stateHolder.getValue()) != null) {
                    consumer.accept(new Dismissed());
                }
                // The value is cleared even when nothing was pending.
                stateHolder.setValue(null);
                return;
            default:
                Event event = (Event) stateHolder.getValue();
                // A null event leaves the holder untouched and sends nothing.
                if (event != null) {
                    Notice notice = new Notice(event);
                    // A null consumer drops the notice, but the holder is still cleared.
                    if (consumer != null) {
                        consumer.accept(notice);
                    }
                    stateHolder.setValue(null);
                    return;
                }
                return;
        }
    }
}
