// Stand-in for androidx.lifecycle's ViewModelProvider as the files build it (store, factory, extras):
// obtain is the served provider's get.
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.reflect.KClass;

public final class TripleHolder {
    public final ViewModelProvider provider;

    public TripleHolder(ViewModelStore store, ViewModelProvider.Factory factory, androidx.lifecycle.viewmodel.CreationExtras extras) {
        this.provider = ViewModelProvider.create(store, factory, extras);
    }

    public ViewModel obtain(KClass modelClass, String key) {
        return provider.get(key, modelClass);
    }

    public ViewModel obtain(Reflection modelClass, String key) {
        return obtain(modelClass.kotlinClass, key);
    }
}
