/*
 * Tests ContextChain, the map that plus builds from ContextElement values: lookup by key,
 * left-to-right fold, replacement, minusKey, the empty map, equality regardless of order, and use
 * as a kotlin CoroutineContext beside a real dispatcher. Key overrides nothing, so each instance
 * is a distinct key by identity. Element returns its name from toString so folds and toString can
 * be checked as strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;

public class ContextChainTest {
    static final class Key implements ContextKey {
    }

    static final class Element implements ContextElement {
        final ContextKey key;
        final String name;

        Element(ContextKey key, String name) {
            this.key = key;
            this.name = name;
        }

        @Override
        public ContextKey getKey() {
            return key;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    final Key keyA = new Key();
    final Key keyB = new Key();
    final Key keyC = new Key();
    final Element a = new Element(keyA, "a");
    final Element b = new Element(keyB, "b");
    final Element c = new Element(keyC, "c");

    static String names(ContextMap context) {
        // The fold starts from "" and appends each element's name in chain order, so
        // a.plus(b).plus(c) yields "abc".
        Function2 join = (acc, element) -> acc + element.toString();
        return (String) context.fold(join, "");
    }

    @Test
    public void getPlusMinusKeyAndFold() {
        ContextMap abc = a.plus(b).plus(c);
        assertTrue(abc instanceof ContextChain);
        assertSame(a, abc.get(keyA));
        assertSame(c, abc.get(keyC));
        assertEquals("abc", names(abc));
        assertEquals("[a, b, c]", abc.toString());

        // An element under a key already present replaces it and moves to the end.
        Element a2 = new Element(keyA, "A");
        ContextMap replaced = abc.plus(a2);
        assertSame(a2, replaced.get(keyA));
        assertEquals("bcA", names(replaced));

        assertEquals("ac", names(abc.minusKey(keyB)));
        // Removing one key from a two-element chain returns the remaining element itself, not a
        // one-element chain.
        assertSame(b, a.plus(b).minusKey(keyA));
        // Removing a key that is absent returns the very same instance.
        assertSame(abc, abc.minusKey(new Key()));
        assertNull(abc.minusKey(keyB).get(keyB));

        // The empty map is neutral on either side of plus, and removing the last element yields
        // EmptyContextMap.
        assertSame(abc, abc.plus(EmptyContextMap.INSTANCE));
        assertSame(abc, EmptyContextMap.INSTANCE.plus(abc));
        assertSame(EmptyContextMap.INSTANCE, a.minusKey(keyA));
    }

    @Test
    public void equalityIgnoresOrder() {
        ContextMap abc = a.plus(b).plus(c);
        ContextMap cab = c.plus(a).plus(b);
        assertEquals(abc, cab);
        assertEquals(abc.hashCode(), cab.hashCode());
        // Equality needs the same elements: a different one, or a strict subset compared in either
        // direction, is unequal.
        assertNotEquals(a.plus(b), a.plus(c));
        assertNotEquals(a.plus(b), abc);
        assertNotEquals(abc, a.plus(b));
    }

    @Test
    public void worksInsideARealCoroutineContext() {
        CoroutineContext chain = a.plus(b);
        assertSame(b, chain.get(keyB));
        // A chain used as a CoroutineContext keeps its identity when added to the empty context.
        assertSame(chain, EmptyCoroutineContext.INSTANCE.plus(chain));

        // Mixed with the Unconfined dispatcher, lookups reach both the chain's elements and the
        // interceptor, and minusKey removes only the named key.
        CoroutineContext mixed = chain.plus(Dispatchers.getUnconfined());
        assertSame(a, mixed.get(keyA));
        assertSame(Dispatchers.getUnconfined(), mixed.get(ContinuationInterceptor.Key));
        assertNull(mixed.minusKey(keyA).get(keyA));
        assertSame(b, mixed.minusKey(keyA).get(keyB));
    }
}
