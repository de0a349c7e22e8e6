package unnamed;

/** The faults and events EventTracker counts and logs (Prefs names them ReportEvent). */
public enum FaultKind {
    /**
     * ordinal() and values() follow declaration order. Appending new constants keeps existing
     * ordinals.
     */
    SAVE_STARTED,
    SAVE_VERIFIED,
    SAVE_FAILED,
    BACKUP_FAILED,
    JOURNAL_FAILED,
    ROOT_UNAVAILABLE,
    ROOT_DENIED,
    ROOT_TIMEOUT,
    PROBE_WRITE_FAILED
}
