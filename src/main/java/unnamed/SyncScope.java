/*
 * A scope that adds a kind code and extras to ScopeBase; kinds 1 and 2 are flagged mutable.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SyncScope extends ScopeBase {
    public final int kind;
    public final ScopeExtras extras;
    public final boolean isMutable;

    public SyncScope(Set activities, List aliases, Map channels, int kind, ScopeExtras extras) {
        super(activities, aliases, channels);
        this.kind = kind;
        this.isMutable = kind == 1 || kind == 2;
        this.extras = extras;
    }

    public SyncScope(Set activities, List aliases, Map channels) {
        // Defaults to kind 1, which is mutable, with no extras.
        this(activities, aliases, channels, 1, null);
    }

    public static SyncScope ofKind(int kind) {
        // Builds a scope from the shared empty set, list and map. For kind 3, isMutable is false.
        return new SyncScope(Collections.EMPTY_SET, Collections.EMPTY_LIST,
                Collections.EMPTY_MAP, kind, null);
    }

}
