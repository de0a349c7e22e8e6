/*
 * Exposes EmptyListValue's one shared instance as the empty list.
 */
package unnamed;

import java.util.List;

/**
 * kotlin's emptyList().
 */
public final class Lists {
    public static final List EMPTY = EmptyListValue.instance;

    private Lists() {
    }
}
