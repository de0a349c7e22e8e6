/*
 * Holds a concurrent copy-on-write set of listeners and a volatile current ContextSource, so both
 * can be read across threads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerHolder {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public volatile ContextSource current;
}
