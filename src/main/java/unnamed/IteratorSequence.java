package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over an existing iterator (kotlin's Iterator.asSequence before constrainOnce).
 */
public final class IteratorSequence implements Sequence {
    private final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        // Every call returns the same iterator, so the sequence can be walked only once.
        return this.iterator;
    }
}
