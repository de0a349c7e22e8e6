package unnamed;

/** The journal value of "no save pending". */
public final class SyncValues {
    /**
     * There is one instance, so callers test for it by identity.
     */
    public static final SyncValue NONE = new SyncValue();

    private SyncValues() {
    }
}
