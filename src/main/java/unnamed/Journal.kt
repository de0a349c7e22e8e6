/*
 * Journals each rules save in preferences so an interrupted save can be replayed. BuildJournalTask
 * records a JournalEntry with the current rules as baseline and the new text as target,
 * WriteRulesTask stores the target under RULES_KEY through writeRules, and CommitJournalTask
 * clears the journal only while it still names that text. On start InitialSyncTask reads the
 * journal, replays a pending entry under Prefs' mutex, applies the stored rules to the controller
 * state and saves any pending scope. It and ResumeSaveTask set the enabled state back to false
 * however they end.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

typealias JournalPrefs = PrefsStore
typealias StringSource = PrefsReader
typealias JournalReadResult = SyncValue
typealias SelectionSettings = SyncScope

/** The journal value of an unreadable journal. */
val JournalReadFailure: Identity get() = Identity.INSTANCE

const val RULES_KEY = "rules"
const val BACKUP_KEY = "rules_backup"
const val PENDING_ID = "pending_id"
const val PENDING_BASELINE = "pending_baseline"
const val PENDING_TARGET = "pending_target"
const val PENDING_INFLIGHT = "pending_inflight"

data class JournalEntry(val id: Long, val baseline: String?, val target: String, val inflight: Boolean) : SyncValue()

/**
 * Reads the journal one key at a time through reader. With neither id nor target there is no
 * journal (SyncValues.NONE); with only one of them, or an id that is not a whole number such as
 * "12a", the result is JournalReadFailure.
 */
fun decodeJournal(reader: (String) -> String?): JournalReadResult =
    try {
        val id = reader(PENDING_ID)
        val target = reader(PENDING_TARGET)
        if (id == null && target == null) {
            SyncValues.NONE
        } else {
            val parsedId = id?.toLongOrNull()
            if (parsedId == null || target == null) {
                JournalReadFailure
            } else {
                // The target must pass the strict parse, and an IllegalArgumentException from it
                // fails the whole read. A missing inflight value reads as false.
                RulesParser.parse(target, true)
                JournalEntry(parsedId, reader(PENDING_BASELINE), target, reader(PENDING_INFLIGHT).toBoolean())
            }
        }
    } catch (e: ClassCastException) {
        JournalReadFailure
    } catch (e: IllegalArgumentException) {
        JournalReadFailure
    }

class JournalWriter(private val mask: Int, private val store: JournalPrefs) {
    fun write(entry: JournalEntry): Boolean {
        val values = LinkedHashMap<String, String?>()
        // Each bit of mask picks one field: 1 id, 2 baseline, 4 target, 8 inflight. Mask 5 writes
        // only id and target; 15 writes all four.
        if (mask and 1 != 0) values[PENDING_ID] = entry.id.toString()
        if (mask and 2 != 0) values[PENDING_BASELINE] = entry.baseline
        if (mask and 4 != 0) values[PENDING_TARGET] = entry.target
        if (mask and 8 != 0) values[PENDING_INFLIGHT] = entry.inflight.toString()
        return store.writeAll(values)
    }

    fun writeRaw(raw: String): Boolean = write(JournalEntry(System.currentTimeMillis(), null, raw, false))

    fun clear(): Boolean =
        store.writeAll(mapOf(PENDING_ID to null, PENDING_BASELINE to null, PENDING_TARGET to null, PENDING_INFLIGHT to null))
}

fun interface SaveBackend {
    suspend fun prepareSave(): Boolean
}

class IoRunner {
    lateinit var scope: CoroutineScope
    lateinit var dispatcher: CoroutineDispatcher
}

class SaveResult(val verified: Boolean, val backedUp: Boolean, val needsRetry: Boolean, val status: Int)

data class SyncOutcome(val text: String, val stored: Boolean)

val SyncScope.loaded: Boolean get() = isMutable
val SyncScope.outcome: SyncOutcome get() = SyncOutcome(value, kind == 2)

fun writeRules(text: String): SaveResult =
    try {
        val prefs = Prefs.rulesPreferences()
        val previous = prefs.getString(RULES_KEY, null)
        // A backup is taken only when rules already exist, and backedUp is true only if its commit
        // succeeded; the new text is written even when the backup fails.
        val backedUp = previous != null && prefs.edit().putString(BACKUP_KEY, previous).commit()
        val committed = prefs.edit().putString(RULES_KEY, text).commit()
        val verified = prefs.getString(RULES_KEY, null) == text
        // Status 11 when the text does not read back (needsRetry is then true), 10 when it reads
        // back though commit() reported failure, 0 otherwise; any RuntimeException gives 12 with
        // every flag false.
        SaveResult(verified, backedUp, !verified, if (!verified) 11 else if (!committed) 10 else 0)
    } catch (e: RuntimeException) {
        SaveResult(false, false, false, 12)
    }

class BuildJournalTask(private val source: SyncScope, completion: Any?, arity: Int) : suspend (CoroutineScope) -> JournalEntry? {
    override suspend fun invoke(scope: CoroutineScope): JournalEntry? {
        source.validate()
        val baseline = Prefs.rulesPreferences().getString(RULES_KEY, null)
        // The entry is marked inflight with the current time as id, and null is returned when
        // Prefs.writeJournal reports failure.
        val entry = JournalEntry(System.currentTimeMillis(), baseline, source.encode(), true)
        return if (Prefs.writeJournal(entry)) entry else null
    }
}

class WriteRulesTask(private val source: SyncScope, private val entry: JournalEntry, completion: Any?, arity: Int) :
    suspend (CoroutineScope) -> SaveResult {
    override suspend fun invoke(scope: CoroutineScope): SaveResult = writeRules(entry.target)
}

class CommitJournalTask(private val text: String, private val isPending: Boolean, private val outcome: SaveResult, completion: Any?) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // An unverified write leaves the journal in place and still returns true.
        if (!outcome.verified) return true
        val store = JournalPrefs()
        val current = decodeJournal(store::readString)
        // Clearing happens only while the stored journal targets this same text, so a journal
        // naming other text stays and true is returned.
        if (current !is JournalEntry || current.target != text) return true
        val cleared = JournalWriter(15, store).clear()
        if (cleared) Prefs.clearJournal()
        return cleared
    }
}

class ResumeSaveTask(private val backend: SaveBackend?, private val state: ControllerState, completion: Any?, arity: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Only an explicit false from prepareSave skips the save; a null backend or true runs
            // it. The finally also runs when the save throws or is cancelled.
            if (backend?.prepareSave() != false) Prefs.getController().runSave()
        } finally {
            Prefs.getEnabledState().value = false
        }
    }
}

class InitialSyncTask(
    private val backend: SaveBackend?,
    private val state: ControllerState?,
    private val pending: SyncScope?,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val journal = withContext(Dispatchers.IO) { Prefs.readRules(Prefs) }
            if (journal === JournalReadFailure) {
                Notices.show(NoticeType.JOURNAL_FAILED)
            } else if (journal is JournalEntry && backend?.prepareSave() != false) {
                // The replay runs only when prepareSave does not return false, and both the write
                // and the journal commit happen under Prefs' mutex on the IO dispatcher.
                Prefs.getMutex().withLock {
                    withContext(Dispatchers.IO) {
                        val outcome = writeRules(journal.target)
                        // CommitJournalTask returns true for an unverified write as well, so
                        // verified is checked again before the result is cached.
                        if (CommitJournalTask(journal.target, false, outcome, null).invoke(this) && outcome.verified) {
                            Prefs.setCachedResult(SyncOutcome(journal.target, true))
                        }
                    }
                }
            }
            val raw = withContext(Dispatchers.IO) { Prefs.rulesPreferences().getString(RULES_KEY, null) }
            if (state != null) {
                try {
                    // With no stored rules the encoding of SyncScope.ofKind(2) is applied; if
                    // applying throws IllegalArgumentException, the stored text is parsed
                    // leniently and its encoding applied instead.
                    Prefs.applyRules(raw ?: SyncScope.ofKind(2).encode(), state)
                } catch (e: IllegalArgumentException) {
                    Prefs.applyRules(RulesParser.parse(raw!!, false).encode(), state)
                }
            }
            if (pending != null) Prefs.save(pending)
        } finally {
            Prefs.getEnabledState().value = false
        }
    }
}
