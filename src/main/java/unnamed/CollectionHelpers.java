package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * kotlin.collections helpers (CollectionsKt) that the files call.
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** A read-only list of the one element. */
    public static List listOf(Object element) {
        // The list is read-only: add or set throws UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
