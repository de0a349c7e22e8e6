// Stand-in for androidx.lifecycle's SavedStateHandle (not in the served desktop jars): regular values,
// saved-state providers and state flows by key, written into one Bundle by StateBundleProvider.
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SavedStateHandle {
    public final LinkedHashMap<String, Object> regular = new LinkedHashMap<>();
    public final LinkedHashMap<String, BundleProvider> providers = new LinkedHashMap<>();
    public final LinkedHashMap<String, MutableStateFlow> flows = new LinkedHashMap<>();

    public void set(Object value, String key) {
        regular.put(key, value);
        MutableStateFlow flow = flows.get(key);
        if (flow != null) {
            flow.setValue(value);
        }
    }

    /** androidx.core's bundleOf for the value kinds a saved state holds. */
    public static Bundle bundleOf(Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else {
                // Other values throw ClassCastException here, where androidx.core's bundleOf
                // throws IllegalArgumentException.
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }
}
