package unnamed;

/** A held event handed on to the event sink. */
public final class Notice {
    public final Object event;

    /**
     * The event is kept as given. PendingEventDispatcher builds one only for a non-null event.
     */
    public Notice(Object event) {
        this.event = event;
    }
}
