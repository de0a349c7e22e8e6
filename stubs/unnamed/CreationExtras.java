// Stand-in join for androidx.lifecycle's CreationExtras (also KeyedExtras): the served abstract class,
// with the entries in a map the files fill directly.
package unnamed;

import java.util.LinkedHashMap;

public abstract class CreationExtras extends androidx.lifecycle.viewmodel.CreationExtras {
    public final LinkedHashMap map = new LinkedHashMap();

    /** The entries map for Kotlin callers (Kotlin refuses the field: the served class has a property map). */
    public final LinkedHashMap entries() {
        return map;
    }

    @Override
    public Object get(androidx.lifecycle.viewmodel.CreationExtras.Key key) {
        return map.get(key);
    }
}
