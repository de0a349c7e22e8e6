package unnamed;

import java.util.LinkedHashMap;

public final class MapCopy extends KeyedExtras {
    /**
     * Copies the source's entries in their insertion order.
     */
    public MapCopy(KeyedExtras source) {
        LinkedHashMap sourceMap = source.map;
        super();
        this.map.putAll(sourceMap);
    }
}
