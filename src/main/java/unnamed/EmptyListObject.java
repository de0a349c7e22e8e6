package unnamed;

import java.util.List;

/**
 * kotlin's emptyList() under the name the files use.
 */
public final class EmptyListObject {
    /**
     * The same object as EmptyListValue.instance, so either compares identical.
     */
    public static final List INSTANCE = EmptyListValue.instance;

    private EmptyListObject() {
    }
}
