/*
 * Renders only the environment section, EnvironmentScreen.environment, as the Compose content of a
 * plain BaseActivity, sharing an EnvironmentCheck and a MainScope with the test. runCheck pumps
 * the main looper until the check's Job completes, optionally writing the probe answer, and then
 * idles a little more so the views show the final state. Assertions look for TextViews whose whole
 * text equals a string, and the about dialog is found through ShadowDialog.
 */
package io.github.selectionmenucontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.BaseActivity;
import unnamed.Composer;
import unnamed.EnvironmentCheck;
import unnamed.EnvironmentScreen;
import unnamed.ProbeRequests;
import unnamed.ProbeToken;
import unnamed.RootShell;

/** The environment part of the screen (RootCheckContent, SaveConfirmDialogContent) as a user sees it. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentScreenTest {
    /**
     * Runs the check's coroutines on the main looper; cancelled in tearDown.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private BaseActivity activity;
    private EnvironmentCheck check;
    /**
     * Snapshot state read by the screen for the about dialog; the about and close buttons set it.
     */
    private final MutableState<Boolean> aboutOpen = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    @After
    public void tearDown() {
        CoroutineScopeKt.cancel(scope, null);
        RootShell.defaultShell = new String[] {"su"};
    }

    private void open(String shell) {
        // The shell must be chosen before the check is built and run, since the check reads
        // RootShell's default shell.
        RootShell.defaultShell = new String[] {"sh", new File("stubs", shell).getAbsolutePath()};
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Settings.Global.putInt(activity.getContentResolver(), "boot_count", 3);
        check = new EnvironmentCheck(activity);
        // A raw Function2 stands in for the composable lambda: the screen is called with the
        // Composer it receives, and the changed flags are left unused.
        activity.setContent(new Function2() {
            @Override
            public Object invoke(Object c, Object changed) {
                EnvironmentScreen.environment(check, scope, false, false, () -> Unit.INSTANCE, aboutOpen, (Composer) c);
                return Unit.INSTANCE;
            }
        });
    }

    /** Runs the check, writing the framework's answer when answer is set, until it ends. */
    private void runCheck(boolean answer) throws InterruptedException {
        Job job = check.start(scope);
        long end = System.nanoTime() + 30_000_000_000L;
        while (!job.isCompleted()) {
            // The limit is 30 s of real time.
            assertTrue(System.nanoTime() < end);
            ProbeToken token = check.getToken();
            if (answer && token != null) {
                Settings.Global.putString(activity.getContentResolver(), ProbeRequests.RESPONSE_KEY, token.probeId + ":ok");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // The Job can complete before Compose has applied the final state, so 100 ms more of
        // looper time lets the views catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Pre-order walk that adds every TextView, including ones nested inside other matches.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Whole-text match only, so a short label such as the not-ready marker isn't found inside a
     * longer sentence.
     */
    private TextView find(View root, String text) {
        for (TextView t : texts(root)) {
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        return null;
    }

    private boolean shows(String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void grantedRootAndAnswerShowBothRowsReady() throws Exception {
        open("su");
        runCheck(true);
        assertTrue(shows("已获得 Root 授权"));
        assertTrue(shows("系统框架已响应检测请求"));
        assertFalse(shows("未就绪"));
    }

    @Test
    public void refusingShellShowsItsFailureAndScopeWaitsForRoot() throws Exception {
        open("su-refuses");
        runCheck(true);
        assertTrue(shows("Root 授权被拒绝（退出码 1），请在 Root 管理器中允许本应用"));
        assertTrue(shows("Root 未通过，暂不执行作用域检测。"));
        assertTrue(shows("运行环境未就绪"));
    }

    @Test
    public void noAnswerShowsScopeNotReadyWithItsDetail() throws Exception {
        // This class has no @Before, so the finally block restores the 3000 ms default itself.
        EnvironmentCheck.answerWaitMillis = 500L;
        try {
            open("su");
            runCheck(false);
            assertTrue(shows("未就绪"));
            assertTrue(shows("系统框架未在 0 秒内响应。请确认模块已在系统框架作用域中启用，并已重启设备。"));
        } finally {
            EnvironmentCheck.answerWaitMillis = 3000L;
        }
    }

    @Test
    public void recheckButtonRunsTheCheckAgain() throws Exception {
        open("su");
        // No answer, so the first run ends with scope not ready after the default wait.
        runCheck(false);
        ProbeToken first = check.getToken();
        find(activity.getWindow().getDecorView(), "重新检查").performClick();
        long end = System.nanoTime() + 30_000_000_000L;
        // Compares token identity: it waits until the run started by the button has made a token
        // other than the first one.
        while (check.getToken() == null || check.getToken() == first) {
            assertTrue(System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        ProbeToken second = check.getToken();
        // Answers the new run's probe id; an answer for the first token would not match the
        // running probe.
        Settings.Global.putString(activity.getContentResolver(), ProbeRequests.RESPONSE_KEY, second.probeId + ":ok");
        // 500 ms lets the check see the answer and the screen recompose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shows("系统框架已响应检测请求"));
    }

    @Test
    public void aboutOpensAndCloses() throws Exception {
        open("su");
        find(activity.getWindow().getDecorView(), "关于").performClick();
        // The dialog is shown on a later looper turn, hence the idle before looking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        find(dialog.getWindow().getDecorView(), "关闭").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
    }
}
