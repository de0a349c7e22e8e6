package unnamed;

/** One key and its value for a map. */
public final class KeyValue {
    /**
     * Either may be null; there is no equals, so two pairs compare by identity.
     */
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
