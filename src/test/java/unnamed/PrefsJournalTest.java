/*
 * Tests Prefs' journaled saving of SyncScope rules across simulated app starts. start() calls
 * Prefs.init, pumps the main looper until the enabled state turns false, with a 10 second limit,
 * and returns the loaded rules; save runs Prefs.save under runBlocking. The cases are a round
 * trip, a save stopped after its journal step, size limits checked before any write, and recovery
 * from unreadable stored data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsJournalTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The start runs before the preferences, notice and fault are cleared, so each test begins
        // with Prefs initialized and storage empty.
        start();
        prefs = Prefs.getPreferences();
        prefs.edit().clear().commit();
        Notices.hide(NoticeType.JOURNAL_FAILED);
        EventTracker.recover(FaultKind.JOURNAL_FAILED);
    }

    /** A start of the app: Prefs.init with rules not yet loaded, then its initial sync runs out. */
    private SyncScope start() throws Exception {
        Prefs.INSTANCE.init(app, SyncScope.ofKind(0), Prefs.INSTANCE.getControllerFlow().getValue());
        long end = System.currentTimeMillis() + 10000;
        // Sleeping 5 ms between idles gives work off the main thread time to finish; the deadline
        // turns a hang into a failure.
        while (Prefs.INSTANCE.getEnabledState().getValue()) {
            assertTrue("initial sync did not end", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return Prefs.INSTANCE.getControllerFlow().getValue().getRules();
    }

    private static boolean save(SyncScope rules) throws Exception {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Prefs.INSTANCE.save(rules, c));
    }

    private static SyncScope rules(List<String> hidden, List<String> order, Map<String, String> names) {
        // Every test passes 1 and null as the last two arguments; assertSameRules compares only
        // the first three components.
        return new SyncScope(new LinkedHashSet<>(hidden), order, names, 1, null);
    }

    private static void assertSameRules(SyncScope expected, SyncScope actual) {
        assertTrue(actual.isMutable);
        // The hidden set is compared as a HashSet, ignoring its order, while order and names must
        // match exactly, and the loaded rules must be mutable.
        assertEquals(new HashSet<>(expected.first), new HashSet<>(actual.first));
        assertEquals(expected.second, actual.second);
        assertEquals(expected.third, actual.third);
    }

    @Test
    public void savedRulesComeBackAfterAFreshStart() throws Exception {
        SyncScope saved = rules(Arrays.asList("com.a/.Translate"), Arrays.asList("com.b/.Search", "com.a/.Translate"),
                Collections.singletonMap("com.b/.Search", "搜索"));
        assertTrue(save(saved));
        assertSameRules(saved, start());
        // A finished save leaves no pending_id, so the next start has no journal to replay.
        assertNull(prefs.getString("pending_id", null));
    }

    @Test
    public void aSaveInterruptedAfterItsJournalIsCompletedOnTheNextStart() throws Exception {
        prefs.edit().putString("rules", rules(Collections.emptyList(), Arrays.asList("com.a/.Old"), Collections.emptyMap()).encode()).commit();
        SyncScope target = rules(Arrays.asList("com.a/.Old"), Arrays.asList("com.c/.New", "com.a/.Old"), Collections.emptyMap());
        // The save's first step writes the journal; the save stops there.
        JournalEntry entry = (JournalEntry) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new BuildJournalTask(target, null, 5).invoke(scope, c));
        assertEquals(target.encode(), prefs.getString("pending_target", null));

        // The next start replays the journal: rules gets the target and pending_target is removed.
        assertSameRules(target, start());
        assertEquals(target.encode(), prefs.getString("rules", null));
        assertNull(prefs.getString("pending_target", null));
    }

    @Test
    public void overLargeRulesAreRefusedAndNothingIsWritten() {
        List<String> many = new ArrayList<>();
        for (int i = 0; i < 600; i++) {
            many.add("com.example/.Entry" + i);
        }
        SyncScope tooMany = rules(many, many, Collections.emptyMap());
        assertThrows(IllegalArgumentException.class, tooMany::validate);
        char[] name = new char[300];
        Arrays.fill(name, 'x');
        SyncScope tooLong = rules(Collections.emptyList(), Collections.emptyList(), Collections.singletonMap("com.a/.A", new String(name)));
        assertThrows(IllegalArgumentException.class, tooLong::validate);

        // save must reject both sets with IllegalArgumentException before writing, so the
        // preferences stay empty.
        assertThrows(IllegalArgumentException.class, () -> save(tooMany));
        assertThrows(IllegalArgumentException.class, () -> save(tooLong));
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void aCorruptJournalIsReportedAndTheAppStartsWithWhatItCanRead() throws Exception {
        // The rules JSON has a readable hidden list but an order given as a string, and both
        // journal keys are unreadable. Start must still load the hidden entry with empty order and
        // names, show JOURNAL_FAILED and record the fault.
        prefs.edit()
                .putString("rules", "{\"hidden\":[\"com.a/.Translate\"],\"order\":\"unreadable\"}")
                .putString("pending_id", "not a number")
                .putString("pending_target", "{")
                .commit();
        SyncScope loaded = start();
        assertTrue(Notices.getState().getValue().contains(NoticeType.JOURNAL_FAILED));
        assertTrue(EventTracker.instance.activeKeys.contains(FaultKind.JOURNAL_FAILED));
        assertSameRules(rules(Arrays.asList("com.a/.Translate"), Collections.emptyList(), Collections.emptyMap()), loaded);
    }
}
