/*
 * Runs JournalSyncCoroutine directly under runBlocking against Robolectric preferences and reads
 * the outcome it leaves in JournalSync's events. JournalSync.INSTANCE holds state across tests, so
 * setUp clears the preferences, the remote entry, the last outcome and the conflict notice before
 * each one. The sync helper installs a session and sets the running flag before the coroutine
 * starts, then requires that the flag is false once the coroutine returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JournalSyncCoroutineTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Prefs.application = RuntimeEnvironment.getApplication();
        prefs = Prefs.getPreferences();
        prefs.edit().clear().commit();
        JournalSync.INSTANCE.setRemote(null);
        JournalSync.INSTANCE.getEvents().getLast().setValue(null);
        Notices.hide(NoticeType.JOURNAL_CONFLICT);
    }

    private SyncEvents.Outcome sync(boolean forced) throws Exception {
        SyncSession session = new SyncSession(forced);
        JournalSync.INSTANCE.getCurrentSession().setValue(session);
        JournalSync.INSTANCE.getRunning().setValue(true);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new JournalSyncCoroutine(null, session, null));
        assertFalse(JournalSync.INSTANCE.getRunning().getValue());
        return JournalSync.INSTANCE.getEvents().getLast().getValue();
    }

    @Test
    public void anUnreadableStoredEntryFails() throws Exception {
        // A stored entry that is not valid JSON must end the sync with FAILED, not an exception
        // out of runBlocking.
        prefs.edit().putString("sync_entry", "{not json").commit();
        assertEquals(SyncEvents.Outcome.FAILED, sync(false));
    }

    @Test
    public void aForcedSyncWithNothingPendingCompletes() throws Exception {
        assertEquals(SyncEvents.Outcome.COMPLETED, sync(true));
        // With nothing pending, a forced sync still completes and stores a sync_hash.
        assertTrue(prefs.contains("sync_hash"));
    }

    @Test
    public void aPendingEntryThatDiffersFromTheRemoteOneIsAConflict() throws Exception {
        prefs.edit().putString("sync_pending", new SyncEntry("local", null, null, 1L).encode()).commit();
        // The pending local entry and the remote entry differ, so the coroutine must fail and also
        // raise the conflict notice.
        JournalSync.INSTANCE.setRemote(new SyncEntry("remote", "theirs", null, 2L));
        assertEquals(SyncEvents.Outcome.FAILED, sync(false));
        assertTrue(Notices.getState().getValue().contains(NoticeType.JOURNAL_CONFLICT));
    }
}
