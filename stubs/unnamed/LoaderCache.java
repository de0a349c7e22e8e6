// Stand-in for the resource loader cache of Compose's AndroidComposeView (vector images by id).
package unnamed;

import android.util.LruCache;

public final class LoaderCache {
    public final LruCache<Object, Object> entries = new LruCache<>(32);
}
