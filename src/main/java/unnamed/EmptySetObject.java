package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * kotlin's emptySet() under the name the files use.
 */
public final class EmptySetObject {
    /**
     * This is Java's Collections.emptySet(): immutable and equal to every empty set.
     */
    public static final Set INSTANCE = Collections.emptySet();

    private EmptySetObject() {
    }
}
