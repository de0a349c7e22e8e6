// Stand-in for Compose's semantics id generator of layout nodes.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdCounter {
    public static final AtomicInteger ids = new AtomicInteger();

    private IdCounter() {
    }
}
