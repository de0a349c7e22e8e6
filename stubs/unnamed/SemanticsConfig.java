// Stand-in for Compose's SemanticsConfiguration: the semantics a node publishes, by key.
package unnamed;

import java.util.LinkedHashMap;

public final class SemanticsConfig {
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    public void set(Object key, Object value) {
        entries.put(key, value);
    }

    /**
     * A missing key gives null here; Compose's SemanticsConfiguration throws instead.
     */
    public Object get(Object key) {
        return entries.get(key);
    }

    public boolean contains(Object key) {
        return entries.containsKey(key);
    }
}
