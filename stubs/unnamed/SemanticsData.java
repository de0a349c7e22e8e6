// Stand-in for Compose's SemanticsInfo of a layout node: its semantics configuration.
package unnamed;

import java.util.HashMap;

public final class SemanticsData {
    public final Config config = new Config();

    /** Stand-in for SemanticsConfiguration: values by semantics key. */
    public static final class Config {
        public final HashMap<Object, Object> values = new HashMap<>();

        public boolean contains(Object key) {
            return values.containsKey(key);
        }
    }
}
