package unnamed;

/**
 * What reading the save journal gives (Prefs names it JournalReadResult): a JournalEntry,
 * SyncValues.NONE when no save is pending, or Identity.INSTANCE when the journal is unreadable.
 */
public class SyncValue {
}
