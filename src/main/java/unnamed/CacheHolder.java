/*
 * Builds one shared LocalKey, backed by an IndexedFactory, when the class loads.
 */
package unnamed;

public abstract class CacheHolder {
    public static final LocalKey sharedCache;

    static {
        IndexedFactory store = new IndexedFactory(15);
        sharedCache = new LocalKey(store);
    }

}
