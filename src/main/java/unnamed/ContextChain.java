/*
 * Immutable context list in which each node pairs one element with a left part, which is either
 * another node or a single bare element. Lookups walk leftwards from the newest element. fold
 * recurses to the leftmost element first, so the operation sees elements from oldest to newest,
 * which toString and plus rely on. Equality first compares element counts, then looks up each of
 * this chain's elements by key in the other. Element order therefore does not matter, which
 * matches the order-independent summed hash.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class ContextChain implements ContextMap, Serializable {
    /**
     * Older part of the context, null-checked in the constructor. The walk loops below stop when
     * it is not a ContextChain and treat it as the final element.
     */
    public final ContextMap left;
    public final ContextElement element;

    public ContextChain(ContextElement element, ContextMap left) {
        left.getClass();
        element.getClass();
        this.left = left;
        this.element = element;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContextChain) {
                ContextChain other = (ContextChain) obj;
                // Counts start at 2 because any node holds its own element plus at least one on
                // the left; each further chain link adds one.
                int thisSize = 2;
                ContextChain otherCursor = other;
                int otherSize = 2;
                while (true) {
                    ContextMap otherLeft = otherCursor.left;
                    otherCursor = otherLeft instanceof ContextChain ? (ContextChain) otherLeft : null;
                    // Once the other chain is fully counted, this chain is counted the same way,
                    // and the counts must match before any element is compared.
                    if (otherCursor == null) {
                        ContextChain thisCursor = this;
                        while (true) {
                            ContextMap thisLeft = thisCursor.left;
                            thisCursor = thisLeft instanceof ContextChain ? (ContextChain) thisLeft : null;
                            if (thisCursor != null) {
                                thisSize++;
                            } else if (otherSize == thisSize) {
                                // every element of this chain must also be found in the other chain
                                ContextChain current = this;
                                while (true) {
                                    ContextElement item = current.element;
                                    // Lookup goes through other.get with this element's key, so a
                                    // match depends on where the key is found, not on position.
                                    if (!TaskRunner.areEqual(other.get(item.getKey()), item)) {
                                        return false;
                                    }
                                    ContextMap rest = current.left;
                                    if (rest instanceof ContextChain) {
                                        current = (ContextChain) rest;
                                    } else {
                                        // The leftmost part is a bare element and is checked last;
                                        // reaching it with no mismatch means the chains are equal.
                                        rest.getClass();
                                        ContextElement last = (ContextElement) rest;
                                        return TaskRunner.areEqual(other.get(last.getKey()), last);
                                    }
                                }
                            } else {
                                return false;
                            }
                        }
                    } else {
                        otherSize++;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adding hashes makes the result independent of element order, so chains that are equal
        // under the unordered equals also get equal hashes.
        int leftHash = this.left.hashCode();
        return this.element.hashCode() + leftHash;
    }

    @Override
    public final ContextMap plus(ContextMap context) {
        context.getClass();
        // Adding the empty map returns this node unchanged; otherwise the added context is folded
        // using this chain as the starting value.
        return context == EmptyContextMap.INSTANCE ? this : (ContextMap) context.fold(new FoldOperation(10, (byte) 0), this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        key.getClass();
        ContextChain current = this;
        while (true) {
            // A non-null answer from the node's own element ends the search at the newest match.
            ContextElement found = current.element.get(key);
            if (found != null) {
                return found;
            }
            ContextMap rest = current.left;
            if (!(rest instanceof ContextChain)) {
                // When the left part is no longer a chain it is the final element, and it answers
                // the lookup itself.
                return rest.get(key);
            }
            current = (ContextChain) rest;
        }
    }

    @Override
    public final Object fold(Function2 operation, Object initial) {
        // Folding the left part before applying the operation to this element yields
        // oldest-to-newest order.
        return operation.invoke(this.left.fold(operation, initial), this.element);
    }

    @Override
    public final String toString() {
        // Wraps the folded text in brackets; the fold starts from an empty string.
        return "[" + ((String) fold(new FoldOperation(0, (byte) 0), "")) + "]";
    }

    @Override
    public final ContextMap minusKey(ContextKey key) {
        key.getClass();
        ContextElement element = this.element;
        ContextElement found = element.get(key);
        ContextMap left = this.left;
        // If this node's own element has the key, dropping it leaves just the left part.
        if (found != null) {
            return left;
        }
        ContextMap reduced = left.minusKey(key);
        // An unchanged left returns this without allocating; a left that shrinks to empty
        // collapses to the bare element; otherwise a new node wraps the reduced left.
        return reduced == left ? this : reduced == EmptyContextMap.INSTANCE ? element : new ContextChain(element, reduced);
    }
}
