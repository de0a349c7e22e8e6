/*
 * Runs one journal sync pass as a suspend function that takes a coroutine scope. It prepares the
 * source, reads local state under the shared JournalSync mutex, resolves it against the remote
 * journal, then loads a snapshot and may apply it. After that it uploads a pending entry, simply
 * commits, or acts on a merge decision. After most suspensions it compares
 * JournalSync.currentSession with its own session and stops once superseded or cancelled. Failures
 * show a notice and report events.failed, and the running flag is cleared on every exit.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * All three inputs are nullable; a null session is never treated as forced, and a null profile
 * skips the acceptance step.
 */
class JournalSyncCoroutine(
    private val source: SyncSource?,
    private val session: SyncSession?,
    private val profile: JournalProfile?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            source?.prepare()

            // Stop as soon as another session has taken over or this one was cancelled
            if (JournalSync.currentSession.value !== session) return
            if (JournalSync.currentSession.value?.cancelled == true) return

            // The mutex is held for the whole IO step, so this read cannot interleave with the
            // locked EntryStep writes below.
            val local = JournalSync.mutex.withLock {
                withContext(Dispatchers.IO, SyncStep(8)) as JournalState
            }
            val state = resolveJournalState(local, JournalSync.remoteJournal(), profile?.settings())
            // A failed resolution ends the pass before any snapshot is loaded.
            if (state === JournalStateFailed) {
                JournalSync.events.failed(session)
                return
            }
            // An unchanged state ends quietly with no commit unless the session is forced, which
            // carries on with a null entry.
            if (state === JournalStateUnchanged && (session == null || !session.isForced())) return

            // The entry is null for every state other than JournalStateChanged.
            val entry = (state as? JournalStateChanged)?.entry

            val snapshot = withContext(Dispatchers.IO, SyncStep(7)) as JournalSnapshot
            // Re-checked because another session may have started while the snapshot was loading.
            if (JournalSync.currentSession.value !== session) return
            if (JournalSync.currentSession.value?.cancelled == true) return
            if (!snapshot.complete) {
                Notices.show(NoticeType.JOURNAL_FAILED)
                JournalSync.events.failed(session)
                return
            }

            // Applying the snapshot is only needed with a remote copy or a forced sync
            if (entry?.remoteHash != null || (session != null && session.isForced())) {
                // The step runs when there is a remote hash or the session is forced; in all other
                // cases the snapshot is left unapplied and the pass continues.
                val applied = withContext(Dispatchers.IO, ApplySnapshotStep(snapshot, null, 4)) as StepResult
                if (!applied.success) {
                    Notices.show(NoticeType.JOURNAL_FAILED)
                    JournalSync.events.failed(session)
                    return
                }
                if (JournalSync.currentSession.value !== session) return
                if (JournalSync.currentSession.value?.cancelled == true) return
            }

            val pending = JournalSync.pendingEntry()
            if (pending != null) {
                // A pending entry is uploaded when no changed entry exists; with a changed entry
                // both hashes must match, otherwise this is a conflict.
                if (entry != null && entry.hash != pending.hash) {
                    Notices.show(NoticeType.JOURNAL_CONFLICT)
                    JournalSync.events.failed(session)
                    return
                }
                val uploaded = JournalSync.mutex.withLock {
                    withContext(Dispatchers.IO, EntryStep(pending, null, 0)) as Boolean
                }
                if (!uploaded) {
                    Notices.show(NoticeType.JOURNAL_FAILED)
                    JournalSync.events.failed(session)
                    return
                }
                // These steps run only after a successful upload: they clear conflict state and
                // the active profile, then commit the snapshot hash.
                JournalSync.conflictEntry = null
                Notices.dismiss(NoticeType.JOURNAL_FAILED)
                JournalSync.clearConflict()
                JournalSync.activeProfile = null
                JournalSync.commit(snapshot.hash, session)
                withContext(Dispatchers.IO, SyncStep(4))
                return
            }

            // With no pending upload and no changed entry, the snapshot hash is committed as is.
            if (entry == null) {
                JournalSync.commit(snapshot.hash, session)
                return
            }

            // When a profile was given, the entry must pass this locked step, and the session must
            // still be current, before a merge is decided.
            if (profile != null) {
                val accepted = JournalSync.mutex.withLock {
                    withContext(Dispatchers.IO, EntryStep(entry, null, 3)) as Boolean
                }
                if (!accepted || JournalSync.currentSession.value !== session) {
                    JournalSync.events.failed(session)
                    return
                }
            }

            // Cannot fail, since a null entry returned at the earlier check.
            val target = checkNotNull(entry)
            val profileId = target.profileId
            // snapshot.complete is always true here, because incomplete snapshots returned
            // earlier.
            when (decideMergeAction(target.timestamp(), profileId, target.remoteHash, snapshot.hash, snapshot.complete)) {
                // A null decision ends the pass with no event.
                null -> return
                MergeAction.FAILED -> {
                    Notices.show(NoticeType.JOURNAL_FAILED)
                    JournalSync.events.failed(session)
                }
                MergeAction.PUSH -> {
                    val pushed = JournalSync.mutex.withLock {
                        withContext(Dispatchers.IO, EntryStep(target, null, 1)) as Boolean
                    }
                    if (!pushed) {
                        JournalSync.conflictEntry = target
                        JournalSync.events.failed(session)
                        return
                    }
                    // The commit happens only while this session is current, but the follow-up
                    // SyncStep runs either way.
                    if (JournalSync.currentSession.value === session) {
                        JournalSync.activeProfile = null
                        JournalSync.commit(snapshot.hash, session)
                    }
                    withContext(Dispatchers.IO, SyncStep(5))
                }
                MergeAction.OVERWRITE -> {
                    val overwritten = JournalSync.mutex.withLock {
                        withContext(Dispatchers.IO, EntryStep(target, null, 2)) as Boolean
                    }
                    if (!overwritten) {
                        JournalSync.conflictEntry = target
                        JournalSync.events.failed(session)
                        return
                    }
                    // A successful overwrite still shows the conflict notice.
                    Notices.show(NoticeType.JOURNAL_CONFLICT)
                    if (JournalSync.currentSession.value === session) {
                        JournalSync.activeProfile = null
                        JournalSync.commit(snapshot.hash, session)
                    }
                    withContext(Dispatchers.IO, SyncStep(6))
                }
                MergeAction.SWITCH_PROFILE -> {
                    val newProfile = parseProfile(profileId)
                    if (newProfile.isValid && JournalSync.currentSession.value === session) {
                        // The stored entry takes the local snapshot hash in place of its own.
                        val updated = target.copy(hash = snapshot.hash)
                        val switched = JournalSync.mutex.withLock {
                            withContext(Dispatchers.IO, EntryStep(updated, null, 4)) as Boolean
                        }
                        if (switched && JournalSync.currentSession.value === session) {
                            // Snapshot, active profile and reload are applied only when the switch
                            // succeeded and the session is still current.
                            JournalSync.saveSnapshot(snapshot)
                            JournalSync.activeProfile = newProfile
                            JournalSync.reloadProfiles()
                            JournalSync.events.completed(newProfile)
                            return
                        }
                        JournalSync.events.failed(session)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that it is not reported as a sync failure.
            if (e is CancellationException) throw e
            Notices.show(NoticeType.JOURNAL_FAILED)
            JournalSync.events.failed(session)
        } finally {
            // Runs after early returns, failures and cancellation alike.
            JournalSync.running.value = false
        }
    }
}
