/*
 * Builds a Bundle snapshot of saved state from one of three sources, chosen by kind when getBundle
 * runs. The activity case writes four fixed keys taken from the result registry. The registry case
 * stores each saved list under its own key. The handle case first copies live flow values and
 * nested provider bundles into the handle, and only then bundles the handle's regular map, so
 * everything lands in the one Bundle it returns.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Saves state into a Bundle; kind picks the source: 0 for the activity, 1 for its SaveableRegistry,
 * any other value for a SavedStateHandle.
 */
public final class StateBundleProvider implements BundleProvider {
    public final int kind;
    public final Object source;

    public StateBundleProvider(int n, Object object) {
        this.kind = n;
        this.source = object;
    }

    @Override
    public final Bundle getBundle() {
        // source is cast to the type kind implies, so a mismatched pair fails with
        // ClassCastException.
        int n = this.kind;
        switch (n) {
            case 0: {
                // Activity result registry state of the main activity
                BaseActivity componentActivity = (BaseActivity) this.source;
                Bundle bundle = new Bundle();
                ActivityResults activityResultRegistry = componentActivity.activityResults;
                LinkedHashMap registeredCodes;
                // The codes and keys come from the same map's values() and keySet(), so both lists
                // share one iteration order and stay paired by index.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                        new ArrayList<>((registeredCodes = activityResultRegistry.rcByKey).values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                        new ArrayList<>((Collection) registeredCodes.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                        new ArrayList<>(activityResultRegistry.launchedKeys));
                // The pending results are copied into a new Bundle rather than placed in directly.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
                        new Bundle(activityResultRegistry.pendingResults));
                return bundle;
            }

            case 1: {
                // Each saved list is stored under its key as a parcelable list
                Map savedValues = ((SaveableRegistry) this.source).performSave();
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) savedValues.entrySet()) {
                    String entryKey = (String) entry.getKey();
                    List values = (List) entry.getValue();
                    // A list that is already an ArrayList is stored as is; any other List is
                    // copied into one, because putParcelableArrayList needs an ArrayList.
                    bundle.putParcelableArrayList(entryKey,
                            values instanceof ArrayList ? (ArrayList) values : new ArrayList<>(values));
                }
                return bundle;
            }

            default: {
                SavedStateHandle cbInstance = (SavedStateHandle) this.source;
                LinkedHashMap results = (LinkedHashMap) cbInstance.flows;
                int size = results.size();
                Map emptyMap = Collections.emptyMap();
                Map resultSnapshot;
                // The flows map is snapshotted before the loop, so the set calls below never
                // iterate the live map. Zero entries share the empty map, and one entry uses a
                // singleton map instead of a copy.
                if (size != 0) {
                    if (size != 1) {
                        resultSnapshot = new LinkedHashMap<>(results);
                    } else {
                        Map.Entry onlyEntry = (Map.Entry) results.entrySet().iterator().next();
                        resultSnapshot = Collections.singletonMap(onlyEntry.getKey(), onlyEntry.getValue());
                    }
                } else {
                    resultSnapshot = emptyMap;
                }
                for (Map.Entry resultEntry : (Set<Map.Entry>) resultSnapshot.entrySet()) {
                    String resultKey = (String) resultEntry.getKey();
                    // Each flow's current value is written into the handle under the flow's key,
                    // so the bundle holds the latest value.
                    cbInstance.set(((MutableStateFlow) resultEntry.getValue()).getValue(), resultKey);
                }

                LinkedHashMap providers = (LinkedHashMap) cbInstance.providers;
                int providerCount = providers.size();
                Map providerSnapshot = emptyMap;
                // Providers get the same size-based snapshot as the flows.
                if (providerCount != 0) {
                    if (providerCount != 1) {
                        providerSnapshot = new LinkedHashMap<>(providers);
                    } else {
                        Map.Entry onlyEntry = (Map.Entry) providers.entrySet().iterator().next();
                        providerSnapshot = Collections.singletonMap(onlyEntry.getKey(), onlyEntry.getValue());
                    }
                }
                for (Map.Entry stateEntry : (Set<Map.Entry>) providerSnapshot.entrySet()) {
                    String stateKey = (String) stateEntry.getKey();
                    // Each nested provider's bundle is stored as a value under its key, so
                    // providers nest recursively.
                    cbInstance.set(((BundleProvider) stateEntry.getValue()).getBundle(), stateKey);
                }

                LinkedHashMap data = (LinkedHashMap) cbInstance.regular;
                Pair[] entries;
                // An empty regular map gives a zero-length array, so bundleOf receives no pairs.
                if (data.isEmpty()) {
                    entries = new Pair[0];
                } else {
                    ArrayList pairs = new ArrayList<>(data.size());
                    for (Map.Entry dataEntry : (Set<Map.Entry>) data.entrySet()) {
                        String dataKey = (String) dataEntry.getKey();
                        Object dataValue = dataEntry.getValue();
                        pairs.add(new Pair(dataKey, dataValue));
                    }
                    entries = (Pair[]) pairs.toArray(new Pair[0]);
                }
                // Arrays.copyOf passes a fresh copy of the pairs array as the varargs.
                return SavedStateHandle.bundleOf(Arrays.copyOf(entries, entries.length));
            }
        }
    }
}
