/*
 * Runs EnvironmentCheck directly, without UI. Each test selects a shell script under stubs/,
 * starts the check on a MainScope, pumps the main looper until the returned Job completes, then
 * reads the final RootCheckState. runAnswering plays the framework hook by writing "<probeId>:ok"
 * under the response key whenever a token exists. The first test covers the CommonUtils checks on
 * values and deadlines that go into a root shell script.
 */
package io.github.selectionmenucontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CommonUtils;
import unnamed.EnvironmentCheck;
import unnamed.ProbeRequests;
import unnamed.ProbeToken;
import unnamed.RootCheckState;
import unnamed.RootShell;

/** The environment check against the stand-in root shells of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentCheckTest {
    private Context context;
    private CoroutineScope scope;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The boot count the device keeps; the probe request carries it.
        Settings.Global.putInt(context.getContentResolver(), "boot_count", 3);
        // MainScope dispatches on the main looper, so coroutines here advance only while the
        // looper is idled; cancelled in tearDown.
        scope = CoroutineScopeKt.MainScope();
        // Tests may shorten the answer wait, so each starts from 3000 ms.
        EnvironmentCheck.answerWaitMillis = 3000L;
    }

    @After
    public void tearDown() {
        // Cancelling stops any check still running so it can't touch the next test.
        CoroutineScopeKt.cancel(scope, null);
        RootShell.defaultShell = new String[] {"su"};
    }

    private static void shell(String name) {
        RootShell.defaultShell = new String[] {"sh", new File("stubs", name).getAbsolutePath()};
    }

    /** Runs the main looper, fake time included, until done; answer is tried on every turn. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The 30 s limit is real time, while each 20 ms idle advances the looper's clock so
        // timeouts in the check elapse.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("check did not finish", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private RootCheckState runAnswering(EnvironmentCheck check, boolean answer) throws InterruptedException {
        // start returns the Job of this run; calling it again on the same check starts a new run.
        Job job = check.start(scope);
        runUntil(() -> {
            ProbeToken token = check.getToken();
            // The answer is written on each turn until the job ends, so it lands whenever the
            // token appears.
            if (answer && token != null) {
                // What the system framework hook writes once it has seen the request.
                Settings.Global.putString(context.getContentResolver(), ProbeRequests.RESPONSE_KEY, token.probeId + ":ok");
            }
            return job.isCompleted();
        });
        // Read only after the job completes, so this is the final state of the run.
        return check.getState().getValue();
    }

    @Test
    public void scriptBuilderRefusesUnsafeValuesAndExpiredDeadlines() {
        // currentTimeNanos is in nanoseconds and deadlines are in milliseconds, hence the
        // division: with now at 5_000_000_000 ns, 8000 ms is valid and 4999 ms has expired.
        long now = RootShell.currentTimeNanos();
        assertTrue(CommonUtils.isSafeShellValue("v3:3:0af1:"));
        // A quote with a semicolon and a command substitution must both be refused as shell
        // values, while the colon-separated value above passes.
        assertFalse(CommonUtils.isSafeShellValue("v3'; reboot; '"));
        assertFalse(CommonUtils.isSafeShellValue("$(id)"));
        assertFalse(CommonUtils.isValidSettingKey("a;b"));
        assertTrue(CommonUtils.isValidDeadline(now, now / 1_000_000L + 3000L));
        assertFalse(CommonUtils.isValidDeadline(now, now / 1_000_000L - 1L));
        // The builder refuses an expired deadline outright, and a key with a space can't be added
        // to it.
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.newScriptBuilder(now, now / 1_000_000L - 1L));
        StringBuilder sb = CommonUtils.newScriptBuilder(now, now / 1_000_000L + 3000L);
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.appendKeyCheck(sb, "bad key"));
    }

    @Test
    public void grantingShellAndWrittenAnswerMakeBothReady() throws Exception {
        shell("su");
        RootCheckState state = runAnswering(new EnvironmentCheck(context), true);
        assertFalse(state.checking);
        assertTrue(state.rootDetail, state.rootGranted);
        assertTrue(state.scopeDetail, state.scopeReady);
        assertTrue(state.isReady());
    }

    @Test
    public void refusingShellGivesRootFailureAndNoScopeCheck() throws Exception {
        shell("su-refuses");
        // The answer is on, yet scope stays not ready, because a refused root ends the run before
        // the scope check.
        RootCheckState state = runAnswering(new EnvironmentCheck(context), true);
        assertTrue(state.rootCheckFinished);
        assertFalse(state.rootGranted);
        assertTrue(state.rootDetail, state.rootDetail.contains("Root 授权被拒绝"));
        assertFalse(state.scopeReady);
    }

    @Test
    public void noAnswerLeavesScopeNotReady() throws Exception {
        shell("su");
        // A short wait with no answer lets the run reach its timeout after about 500 ms of looper
        // time.
        EnvironmentCheck.answerWaitMillis = 500L;
        RootCheckState state = runAnswering(new EnvironmentCheck(context), false);
        assertTrue(state.rootGranted);
        assertFalse(state.scopeReady);
        assertTrue(state.scopeDetail, state.scopeDetail.contains("系统框架未在"));
    }

    @Test
    public void recheckRunsTheCheckAgain() throws Exception {
        shell("su");
        // The same check instance runs twice, and the second run must mint a new probe id and
        // still end ready.
        EnvironmentCheck check = new EnvironmentCheck(context);
        runAnswering(check, true);
        ProbeToken first = check.getToken();
        RootCheckState state = runAnswering(check, true);
        assertNotNull(first);
        assertNotEquals(first.probeId, check.getToken().probeId);
        assertTrue(state.isReady());
    }
}
