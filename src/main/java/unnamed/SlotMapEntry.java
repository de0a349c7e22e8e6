/*
 * An immutable key-value pair handed out when iterating a SlotMapWrapper. kind tags where the
 * entry came from, and any attempt to change the value throws.
 */
package unnamed;

import java.util.Map;

/**
 * A read-only map entry (kind 1: an entry of a SlotMapWrapper).
 */
public final class SlotMapEntry implements Map.Entry {
    public final int kind;
    private final Object key;
    private final Object value;

    public SlotMapEntry(int kind, Object key, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Object setValue(Object value) {
        // Always throws, so a caller cannot write through an entry into the wrapped ScatterMap.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
