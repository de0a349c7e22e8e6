// Stand-in for androidx.activity's ComponentActivity, over android.app.Activity:
// lifecycle registry, view-model store kept across recreation, default view-model factory, saveable
// state and activity results saved in the instance state, back dispatch, and setContent.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;

public class BaseActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    private static final String SAVEABLE_KEY = "androidx.compose.runtime.saveable";
    private static final String RESULTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /**
     * createUnsafe builds a registry without the main-thread check that the plain
     * LifecycleRegistry constructor, as ComponentActivity uses it, enforces.
     */
    public final LifecycleRegistry lifecycleRegistry = LifecycleRegistry.Companion.createUnsafe(this);
    public final NavEventDispatcher backDispatcher = new NavEventDispatcher();
    public final ActivityResults activityResults = new ActivityResults();
    public final Lazy factoryLazy = LazyKt.lazy(ViewModelFactory::new);
    public ViewModelStore modelStore;
    public SaveableRegistry saveableRegistry;
    public ContentHost contentHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Object retained = getLastNonConfigurationInstance();
        modelStore = retained instanceof ViewModelStore ? (ViewModelStore) retained : new ViewModelStore();
        saveableRegistry = new SaveableRegistry(savedInstanceState == null ? null : savedInstanceState.getBundle(SAVEABLE_KEY));
        if (savedInstanceState != null && savedInstanceState.getBundle(RESULTS_KEY) != null) {
            activityResults.restore(savedInstanceState.getBundle(RESULTS_KEY));
        }
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (contentHost != null) {
            contentHost.dispose();
        }
        if (!isChangingConfigurations()) {
            modelStore.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(SAVEABLE_KEY, new StateBundleProvider(1, saveableRegistry).getBundle());
        outState.putBundle(RESULTS_KEY, new StateBundleProvider(0, this).getBundle());
    }

    /**
     * Returns the ViewModelStore itself, which onCreate picks up again through
     * getLastNonConfigurationInstance. ComponentActivity instead keeps the store in its own
     * retained holder, next to an optional custom object, which this stub has no way to keep.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return modelStore;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.dispatch()) {
            super.onBackPressed();
        }
    }

    /** Composes content (a composable taking this package's Composer) into the window. */
    public void setContent(Function2 content) {
        if (contentHost == null) {
            contentHost = new ContentHost(this);
        }
        contentHost.setContent(content);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return modelStore;
    }

    public ViewModelStore getModelStore() {
        return modelStore;
    }
}
