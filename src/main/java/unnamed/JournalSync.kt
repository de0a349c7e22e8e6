/*
 * Tracks sync state between the local journal and another side in the rules preferences and
 * decides what a sync should do. JournalSync holds the shared session, running flag, mutex, events
 * and the latest remote, conflict and profile values, and stores the hash and time of the last
 * commit. resolveJournalState picks the newest entry for the active profile, decideMergeAction
 * compares it with a SHA-256 snapshot of the stored rules, and the step classes read or write one
 * sync key per kind.
 */
package unnamed

import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import org.json.JSONException
import org.json.JSONObject

private const val SYNC_ENTRY = "sync_entry"
private const val SYNC_PENDING = "sync_pending"
private const val SYNC_HASH = "sync_hash"
private const val SYNC_TIME = "sync_time"
private const val SYNC_PUBLISHED = "sync_published"
private const val SYNC_PROFILE = "sync_profile"

/**
 * The shared state of the journal sync (JournalSyncCoroutine): the current session, the entry
 * another side delivered (remote), and the sync keys kept in the rules preferences.
 */
object JournalSync {
    val currentSession = MutableStateFlow<SyncSession?>(null)
    val running = MutableStateFlow(false)
    val mutex = Mutex()
    val events = SyncEvents()

    @Volatile
    var remote: SyncEntry? = null

    @Volatile
    var conflictEntry: SyncEntry? = null

    @Volatile
    var activeProfile: JournalProfile? = null

    fun remoteJournal(): SyncEntry? = remote

    /**
     * An undecodable pending entry reads as null, since decode turns JSON errors into
     * IllegalArgumentException.
     */
    fun pendingEntry(): SyncEntry? =
        try {
            Prefs.rulesPreferences().getString(SYNC_PENDING, null)?.let { SyncEntry.decode(it) }
        } catch (e: IllegalArgumentException) {
            null
        }

    fun clearConflict() {
        Notices.hide(NoticeType.JOURNAL_CONFLICT)
    }

    fun committedHash(): String? = Prefs.rulesPreferences().getString(SYNC_HASH, null)

    fun committedTime(): Long = Prefs.rulesPreferences().getLong(SYNC_TIME, 0L)

    /**
     * Hash and time go in one commit before the COMPLETED event; saveSnapshot writes the same keys
     * with no event.
     */
    fun commit(hash: String, session: SyncSession?) {
        store(hash)
        events.completed(session)
    }

    fun saveSnapshot(snapshot: JournalSnapshot) {
        store(snapshot.hash)
    }

    fun reloadProfiles() {
        Prefs.rulesPreferences().edit().putString(SYNC_PROFILE, activeProfile?.id).commit()
    }

    private fun store(hash: String) {
        Prefs.rulesPreferences().edit().putString(SYNC_HASH, hash).putLong(SYNC_TIME, System.currentTimeMillis()).commit()
    }

    internal fun write(key: String, entry: SyncEntry?): Boolean =
        Prefs.rulesPreferences().edit().putString(key, entry?.encode()).commit()
}

class SyncEvents {
    enum class Outcome { FAILED, COMPLETED }

    /**
     * Holds only the latest outcome; a StateFlow emits nothing when set to the value it already
     * has, so two COMPLETED in a row are seen once. Both methods ignore their argument.
     */
    val last = MutableStateFlow<Outcome?>(null)

    fun failed(session: SyncSession?) {
        last.value = Outcome.FAILED
    }

    fun completed(by: Any?) {
        last.value = Outcome.COMPLETED
    }
}

class SyncSession(private val forced: Boolean) {
    @Volatile
    var cancelled: Boolean = false

    fun isForced(): Boolean = forced
}

fun interface SyncSource {
    suspend fun prepare()
}

class JournalProfile(val id: String, val isValid: Boolean) {
    fun settings(): String? = id.takeIf { isValid }
}

/**
 * A null, blank or over-64-character id gives an invalid profile whose settings() is null; "work"
 * gives a valid one whose settings() is "work".
 */
fun parseProfile(profileId: String?): JournalProfile =
    JournalProfile(profileId.orEmpty(), !profileId.isNullOrBlank() && profileId.length <= 64)

data class SyncEntry(val hash: String, val remoteHash: String?, val profileId: String?, val time: Long) {
    fun timestamp(): Long = time

    // JSONObject.put drops a key whose value is null, and decode reads a missing key as "" and
    // then null, so null fields round-trip; an empty string also comes back as null.
    fun encode(): String =
        JSONObject().put("hash", hash).put("remoteHash", remoteHash as Any?).put("profile", profileId as Any?).put("time", time).toString()

    companion object {
        fun decode(text: String): SyncEntry =
            try {
                val json = JSONObject(text)
                SyncEntry(json.getString("hash"), json.optString("remoteHash").ifEmpty { null },
                    json.optString("profile").ifEmpty { null }, json.getLong("time"))
            } catch (e: JSONException) {
                throw IllegalArgumentException("Unreadable journal entry", e)
            }
    }
}

sealed class JournalState
object JournalStateFailed : JournalState()
object JournalStateUnchanged : JournalState()
class JournalStateChanged(val entry: SyncEntry) : JournalState()

class JournalSnapshot(val hash: String, val text: String, val complete: Boolean)

class StepResult(val success: Boolean)

enum class MergeAction { PUSH, OVERWRITE, SWITCH_PROFILE, FAILED }

fun resolveJournalState(local: JournalState, remote: SyncEntry?, profileId: String?): JournalState {
    if (local === JournalStateFailed) return JournalStateFailed
    // Candidates are the local changed entry and remote, kept when either side lacks a profile or
    // the profiles match. The latest time wins; on a tie the local entry wins, as maxByOrNull
    // keeps the first maximum.
    val newest = listOfNotNull((local as? JournalStateChanged)?.entry, remote)
        .filter { profileId == null || it.profileId == null || it.profileId == profileId }
        .maxByOrNull { it.timestamp() } ?: return JournalStateUnchanged
    // Example: a local entry at 2000 beats a remote at 1500; if its remoteHash equals
    // committedHash() the state is Unchanged, otherwise Changed with that entry.
    return if (newest.remoteHash != null && newest.remoteHash == JournalSync.committedHash()) {
        JournalStateUnchanged
    } else {
        JournalStateChanged(newest)
    }
}

fun decideMergeAction(timestamp: Long, profileId: String?, remoteHash: String?, snapshotHash: String, complete: Boolean): MergeAction? =
    when {
        !complete -> MergeAction.FAILED
        remoteHash == snapshotHash -> null
        profileId != null && profileId != JournalSync.activeProfile?.id -> MergeAction.SWITCH_PROFILE
        remoteHash != null && timestamp > JournalSync.committedTime() -> MergeAction.OVERWRITE
        else -> MergeAction.PUSH
    }

class SyncStep(private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val prefs = Prefs.rulesPreferences()
        return when (kind) {
            8 -> {
                val text = prefs.getString(SYNC_ENTRY, null)
                try {
                    if (text == null) JournalStateUnchanged else JournalStateChanged(SyncEntry.decode(text))
                } catch (e: IllegalArgumentException) {
                    JournalStateFailed
                }
            }
            7 -> {
                val text = prefs.getString(RULES_KEY, null) ?: SyncScope.ofKind(2).encode()
                val complete = try {
                    RulesParser.parse(text, true)
                    true
                } catch (e: IllegalArgumentException) {
                    false
                }
                // Hashes the UTF-8 bytes of the stored or default text; each byte becomes two
                // lowercase hex digits (-1 as "ff"), 64 characters in all. complete records
                // whether the strict parse succeeded.
                val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
                JournalSnapshot(digest.joinToString("") { "%02x".format(it) }, text, complete)
            }
            // Kind 4 clears the pending entry and any kind other than 4, 7 and 8 clears the sync
            // entry, each returning whether the commit succeeded.
            4 -> JournalSync.write(SYNC_PENDING, null)
            else -> JournalSync.write(SYNC_ENTRY, null)
        }
    }
}

class ApplySnapshotStep(private val snapshot: JournalSnapshot, completion: Any?, arity: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        StepResult(Prefs.rulesPreferences().edit().putString(SYNC_PUBLISHED, snapshot.text).commit())
}

class EntryStep(private val entry: SyncEntry, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            // Kinds 0 and 1 store the entry with remoteHash set to its own hash, so
            // resolveJournalState reports Unchanged once that hash is the committed one.
            0, 1 -> JournalSync.write(SYNC_ENTRY, entry.copy(remoteHash = entry.hash))
            2 -> JournalSync.write(SYNC_ENTRY, entry)
            // Kind 3 writes nothing and only reports whether the entry has no profile or the
            // active one; other kinds store the profile id only after the entry write succeeds.
            3 -> entry.profileId == null || entry.profileId == JournalSync.activeProfile?.id
            else -> JournalSync.write(SYNC_ENTRY, entry) &&
                Prefs.rulesPreferences().edit().putString(SYNC_PROFILE, entry.profileId).commit()
        }
}
