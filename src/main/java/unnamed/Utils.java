package unnamed;

import java.util.List;

/** The Kotlin collection helpers the drag actions call, handed on to kotlin-stdlib. */
public final class Utils {
    private Utils() {
    }

    public static int sizeOf(Iterable iterable) {
        // Returns the size of a Collection, or the default 10 for any other Iterable.
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    /**
     * A read-only list with this one element.
     */
    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
