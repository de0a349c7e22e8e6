package unnamed;

/** The journal value of an unreadable (corrupt) journal (Prefs names it JournalReadFailure). */
public final class Identity extends SyncValue {
    /**
     * The only instance; callers test for it with === against JournalReadFailure.
     */
    public static final Identity INSTANCE = new Identity();

    private Identity() {
    }
}
