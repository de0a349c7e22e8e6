package unnamed;

import java.util.LinkedHashMap;

public final class MapCopy extends CreationExtras {
    /**
     * Copies the source's entries in their insertion order.
     */
    public MapCopy(CreationExtras source) {
        super();
        LinkedHashMap sourceMap = source.map;
        this.map.putAll(sourceMap);
    }
}
