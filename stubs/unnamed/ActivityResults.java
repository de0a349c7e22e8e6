// Stand-in for androidx.activity's ActivityResultRegistry state: request codes by key, launched keys and
// pending results, saved and restored with the activity.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActivityResults {
    public final LinkedHashMap<String, Integer> rcByKey = new LinkedHashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public Bundle pendingResults = new Bundle();

    /** Takes back what StateBundleProvider saved. */
    public void restore(Bundle saved) {
        ArrayList<Integer> rcs = saved.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS");
        ArrayList<String> keys = saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");
        if (rcs != null && keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                rcByKey.put(keys.get(i), rcs.get(i));
            }
        }
        ArrayList<String> launched = saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS");
        if (launched != null) {
            launchedKeys.addAll(launched);
        }
        Bundle pending = saved.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT");
        if (pending != null) {
            pendingResults.putAll(pending);
        }
    }
}
