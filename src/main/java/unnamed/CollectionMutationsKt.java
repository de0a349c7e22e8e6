/*
 * Helpers that change collections in place: one appends an iterable to an ArrayList, the other
 * removes every element a predicate accepts. Removal walks an iterator for lists without random
 * access and compacts by index for random-access lists.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableIterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public abstract class CollectionMutationsKt extends CollectionHelpersBase {
    public static void appendAll(ArrayList target, Iterable source) {
        // Calling getClass() throws a NullPointerException for a null argument before anything is
        // changed.
        target.getClass();
        source.getClass();
        if (source instanceof Collection) {
            target.addAll((Collection) source);
            return;
        }
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            target.add(iterator.next());
        }
    }

    public static void removeAllMatching(List list, Function1 predicate) {
        list.getClass();
        predicate.getClass();
        if (!(list instanceof RandomAccess)) {
            // A Kotlin read-only list, which carries the mapped marker without the mutable one, is
            // rejected through throwCastError before any removal.
            if (list instanceof KMappedMarker && !(list instanceof KMutableIterable)) {
                StateFactory.throwCastError(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if ((Boolean) predicate.invoke(next)) {
                    iterator.remove();
                }
            }
            return;
        }
        // Kept items slide down to writeIndex, then the tail is trimmed. Example: in [a,b,c],
        // removing b writes c to index 1, writeIndex ends at 2, and index 2 is removed.
        int last = list.size() - 1;
        int kept = 0;
        if (last >= 0) {
            int writeIndex = 0;
            while (true) {
                Object item = list.get(kept);
                Boolean shouldRemove = (Boolean) predicate.invoke(item);
                if (!shouldRemove.booleanValue()) {
                    if (writeIndex != kept) {
                        list.set(writeIndex, item);
                    }
                    ++writeIndex;
                }
                if (kept == last) {
                    break;
                }
                ++kept;
            }
            // kept now holds the number of surviving items; for an empty list it stays 0.
            kept = writeIndex;
        }
        if (kept < list.size()) {
            // Removing from the end backwards means no remaining element shifts while the tail is
            // trimmed.
            int removeIndex = list.size() - 1;
            if (kept <= removeIndex) {
                while (true) {
                    list.remove(removeIndex);
                    if (removeIndex == kept) {
                        break;
                    }
                    --removeIndex;
                }
            }
        }
    }
}
