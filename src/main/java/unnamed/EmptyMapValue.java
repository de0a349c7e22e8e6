package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * The empty read-only map (kotlin.collections.EmptyMap); equal to every empty map.
 */
public final class EmptyMapValue extends AbstractMap implements Serializable {
    public static final EmptyMapValue instance = new EmptyMapValue();

    private EmptyMapValue() {
    }

    @Override
    public Set entrySet() {
        // AbstractMap derives the rest from this set: size is 0, get returns null, and put throws
        // UnsupportedOperationException.
        return Collections.emptySet();
    }
}
