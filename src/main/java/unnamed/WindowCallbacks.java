/*
 * Forwards Android system callbacks to a view host. Configuration changes go to
 * applyConfiguration, and low-memory and trim calls clear the memo cache and evict every loader
 * cache entry. Window focus changes are written into the host's focus state.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class WindowCallbacks implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final ViewHost owner;

    public WindowCallbacks(ViewHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.owner.applyConfiguration(configuration);
    }

    @Override
    public final void onLowMemory() {
        this.owner.memoCache.values.clear();

        LoaderCache imageLoader = this.owner.loaderCache;

        // Eviction holds the loader cache's monitor, so it does not interleave with other blocks
        // synchronized on that object.
        synchronized (imageLoader) {
            imageLoader.entries.evictAll();
        }
    }

    @Override
    public final void onTrimMemory(int i) {
        // The trim level is ignored; every level clears both caches, as onLowMemory does.
        this.owner.memoCache.values.clear();

        LoaderCache imageLoader = this.owner.loaderCache;

        synchronized (imageLoader) {
            imageLoader.entries.evictAll();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        {
            this.owner.focusState.windowFocused.setValue(z);
        }
    }
}
