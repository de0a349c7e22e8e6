// Stand-in for Compose's DisposableSaveableStateRegistry on Android: the real SaveableStateRegistry,
// whose saved values go into the activity's Bundle (a MutableValue as a one-entry Bundle, as Android
// keeps a snapshot state parcelable) and come back from it after recreation.
package unnamed;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;

import kotlin.jvm.functions.Function0;

public final class SaveableRegistry implements SaveableStateRegistry {
    private static final String STATE_KEY = "androidx.compose.runtime.MutableState";
    public final SaveableStateRegistry real;

    public SaveableRegistry(Bundle restored) {
        Map<String, List<Object>> map = new LinkedHashMap<>();
        if (restored != null) {
            for (String key : restored.keySet()) {
                ArrayList<Object> values = new ArrayList<>();
                for (Object value : (List<?>) restored.get(key)) {
                    values.add(value instanceof Bundle && ((Bundle) value).containsKey(STATE_KEY)
                            ? new MutableValue(((Bundle) value).get(STATE_KEY)) : value);
                }
                map.put(key, values);
            }
        }
        real = SaveableStateRegistryKt.SaveableStateRegistry(map, SaveableRegistry::canSave);
    }

    /**
     * Compose's Android registry also checks a snapshot state's mutation policy, taking only
     * never-equal, structural or referential equality; this stub ignores the policy and checks
     * just the held value.
     */
    private static boolean canSave(Object value) {
        if (value instanceof androidx.compose.runtime.snapshots.SnapshotMutableState) {
            return canSave(((androidx.compose.runtime.snapshots.SnapshotMutableState) value).getValue());
        }
        return value == null || value instanceof Serializable || value instanceof android.os.Parcelable;
    }

    @Override
    public Object consumeRestored(String key) {
        return real.consumeRestored(key);
    }

    @Override
    public SaveableStateRegistry.Entry registerProvider(String key, Function0<?> valueProvider) {
        return real.registerProvider(key, valueProvider);
    }

    @Override
    public boolean canBeSaved(Object value) {
        return real.canBeSaved(value);
    }

    @Override
    public Map<String, List<Object>> performSave() {
        Map<String, List<Object>> saved = new LinkedHashMap<>();
        for (Map.Entry<String, List<Object>> entry : real.performSave().entrySet()) {
            ArrayList<Object> values = new ArrayList<>();
            for (Object value : entry.getValue()) {
                // Compose on Android saves such a state whole as a parcelable that keeps its
                // policy; here only the held value is bundled.
                if (value instanceof androidx.compose.runtime.snapshots.SnapshotMutableState) {
                    Bundle state = new Bundle();
                    Object inner = ((androidx.compose.runtime.snapshots.SnapshotMutableState) value).getValue();
                    if (inner instanceof android.os.Parcelable) {
                        state.putParcelable(STATE_KEY, (android.os.Parcelable) inner);
                    } else {
                        state.putSerializable(STATE_KEY, (Serializable) inner);
                    }
                    value = state;
                }
                values.add(value);
            }
            saved.put(entry.getKey(), values);
        }
        return saved;
    }
}
