package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections list helpers that the files call.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element at index, or null when index is outside the list. */
    public static Object getOrNull(int index, List list) {
        // A negative or too-large index gives null instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /** A read-only copy of the elements in iteration order. */
    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** Adds every element of source to target and returns target. */
    public static Collection addAllTo(Iterable source, Collection target) {
        // target is changed in place; elements it already holds are added again unless it is a
        // Set.
        for (Object element : source) {
            target.add(element);
        }
        return target;
    }
}
