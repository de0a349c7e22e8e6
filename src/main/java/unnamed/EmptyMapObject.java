package unnamed;

import java.util.Map;

/**
 * kotlin's emptyMap() under the name the files use.
 */
public final class EmptyMapObject {
    /**
     * The same object as EmptyMapValue.instance, so either compares identical.
     */
    public static final Map INSTANCE = EmptyMapValue.instance;

    private EmptyMapObject() {
    }
}
