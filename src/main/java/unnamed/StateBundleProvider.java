package unnamed;

import android.os.Bundle;

import io.github.selectionmenucontrol.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Saves state into a Bundle; kind picks the source: 0 for MainActivity, 1 for y41, any other value
 * for cb.
 */
public final class StateBundleProvider implements h51 {
    public final int kind;
    public final Object source;

    public StateBundleProvider(int n, Object object) {
        this.kind = n;
        this.source = object;
    }

    @Override
    public final Bundle a() {
        int n = this.kind;
        switch (n) {
            case 0: {
                // Activity result registry state of the main activity
                yi componentActivity = (MainActivity) this.source;
                Bundle bundle = new Bundle();
                xi activityResultRegistry = componentActivity.l;
                LinkedHashMap registeredCodes;
                // Codes and keys come from the values and keySet of one LinkedHashMap, so position
                // i in both lists belongs to the same registration.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                        new ArrayList<>((registeredCodes = activityResultRegistry.b).values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                        new ArrayList<>((Collection) registeredCodes.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                        new ArrayList<>(activityResultRegistry.c));
                // Copied into a new Bundle, so later changes to the registry's pending results do
                // not alter the saved one.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
                        new Bundle(activityResultRegistry.f));
                return bundle;
            }

            case 1: {
                // Each saved list is stored under its key as a parcelable list
                Map savedValues = ((y41) this.source).e();
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) savedValues.entrySet()) {
                    String entryKey = (String) entry.getKey();
                    List values = (List) entry.getValue();
                    // putParcelableArrayList needs an ArrayList; ArrayLists are passed as is,
                    // other List types are copied.
                    bundle.putParcelableArrayList(entryKey,
                            values instanceof ArrayList ? (ArrayList) values : new ArrayList<>(values));
                }
                return bundle;
            }

            default: {
                cb cbInstance = (cb) this.source;
                LinkedHashMap results = (LinkedHashMap) cbInstance.d;
                int size = results.size();
                Map emptyMap = nw.e;
                Map resultSnapshot;
                // Empty maps share nw.e, a single entry becomes a singleton map, and larger maps
                // are copied in insertion order; the loop then runs over this snapshot, not the
                // live map.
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
                    cbInstance.l(((ad1) resultEntry.getValue()).getValue(), resultKey);
                }

                // Provider states are written after the stored values, so for a key in both, the
                // provider result is passed to l last.
                LinkedHashMap providers = (LinkedHashMap) cbInstance.b;
                int providerCount = providers.size();
                Map providerSnapshot = emptyMap;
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
                    cbInstance.l(((h51) stateEntry.getValue()).a(), stateKey);
                }

                // Entries keep the insertion order of cbInstance.a; an empty map gives a
                // zero-length array.
                LinkedHashMap data = (LinkedHashMap) cbInstance.a;
                et0[] entries;
                if (data.isEmpty()) {
                    entries = new et0[0];
                } else {
                    ArrayList pairs = new ArrayList<>(data.size());
                    for (Map.Entry dataEntry : (Set<Map.Entry>) data.entrySet()) {
                        String dataKey = (String) dataEntry.getKey();
                        Object dataValue = dataEntry.getValue();
                        pairs.add(new et0(dataKey, dataValue));
                    }
                    entries = (et0[]) pairs.toArray(new et0[0]);
                }
                return ag1.n(Arrays.copyOf(entries, entries.length));
            }
        }
    }
}
