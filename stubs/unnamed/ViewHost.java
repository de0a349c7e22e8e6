// Stand-in for the parts of Compose's AndroidComposeView that WindowCallbacks reaches: configuration,
// the memo and loader caches cleared on low memory, and the window focus state.
package unnamed;

import android.content.res.Configuration;

import java.util.HashMap;

public final class ViewHost {
    public final MemoCache memoCache = new MemoCache();
    public final LoaderCache loaderCache = new LoaderCache();
    public final WindowInfoImpl focusState = new WindowInfoImpl();
    public final MutableValue configuration = new MutableValue(null);

    public void applyConfiguration(Configuration newConfiguration) {
        configuration.setValue(new Configuration(newConfiguration));
    }

    /** Values memoized for the view (resource lookups). */
    public static final class MemoCache {
        public final HashMap<Object, Object> values = new HashMap<>();
    }
}
