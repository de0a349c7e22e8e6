/*
 * CreationExtras whose map starts with every entry of another instance's map.
 */
package unnamed;

public final class MapCopy extends CreationExtras {
    public MapCopy(CreationExtras source) {
        super();
        this.map.putAll(source.map);
    }
}
