/*
 * Drives MainActivity end to end under Robolectric. Each test picks a root shell script, may
 * answer the framework probe, opens the activity and polls the rendered text of the window and
 * every showing dialog until the expected strings appear. A local HttpServer plays the releases
 * endpoint: a path ending in /latest gets a 302 whose Location carries the current tag field, so
 * changing tag between opens changes the version the update check sees. setUp points
 * UpdateInfoSource and RootShell at these and clears the fetcher's record, and tearDown puts the
 * static defaults back so later tests start clean.
 */
package io.github.selectionmenucontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import unnamed.EnvironmentCheck;
import unnamed.ProbeRequests;
import unnamed.ProbeToken;
import unnamed.RemoteConfigFetcher;
import unnamed.RootShell;
import unnamed.UpdateInfoSource;

/** The environment and update checks as a user meets them in MainActivity (stand-in shells, a release server on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class ChecksByUseTest {
    /**
     * Bound to port 0 so the system picks a free port each test; stopped in tearDown, or earlier
     * by the failure test.
     */
    private HttpServer server;
    private String base;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; with the
     * default the redirect is "tag/v1.0.0", which matches the app's version 1.0.0.
     */
    private volatile String tag = "v1.0.0";
    /**
     * Only one activity lives at a time: open() destroys the previous one before building the
     * next.
     */
    private ActivityController<MainActivity> controller;
    /** The system framework hook: answers each probe it sees while set. */
    private boolean answer;

    @Before
    public void setUp() throws Exception {
        // Adds the Translate entry that the rules list shows once the environment check passes,
        // which lets tests use "Translate" on screen as proof that the list appeared.
        AppStartTest.install("com.example.translate", "Translate", 1);
        // The probe request carries the device's boot count, so each test fixes it at 3.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "boot_count", 3);
        // The default script refuses root, so any test that doesn't call shell("su") first sees
        // the refusal path.
        shell("su-refuses");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /latest redirects; any other path, including the tag page the redirect leads to,
        // gets 200 with length -1, which means no body.
        server.createContext("/o/a/releases/", exchange -> {
            boolean latest = exchange.getRequestURI().getPath().endsWith("/latest");
            if (latest) exchange.getResponseHeaders().add("Location", "tag/" + tag);
            exchange.sendResponseHeaders(latest ? 302 : 200, -1);
            exchange.close();
        });
        server.start();
        // The releases URL on the chosen port, kept so a test can point the source elsewhere and
        // then back.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/o/a/releases";
        UpdateInfoSource.releasesAddress = base;
        // Clears the shared fetcher's instance and last fetch time, so no result cached by an
        // earlier test can be served as fresh.
        RemoteConfigFetcher.INSTANCE.setInstance(null);
        RemoteConfigFetcher.INSTANCE.setLastFetchTime(-1L);
    }

    @After
    public void tearDown() {
        // The controller is null when a test fails before its first open().
        if (controller != null) controller.pause().stop().destroy();
        server.stop(0);
        // These are static fields shared by every test in the JVM, so each one a test changes is
        // restored to its default here.
        RootShell.defaultShell = new String[] {"su"};
        EnvironmentCheck.answerWaitMillis = 3000L;
        UpdateInfoSource.releasesAddress = "https://github.com/example-owner/txtoi/releases";
    }

    private static void shell(String name) {
        // Runs "sh stubs/<name>" in place of su, with the path resolved against the working
        // directory.
        RootShell.defaultShell = new String[] {"sh", new File("stubs", name).getAbsolutePath()};
    }

    private MainActivity open() {
        if (controller != null) controller.pause().stop().destroy();
        // setup() takes the activity through create, start, resume and visible, so each call is a
        // fresh launch, the way a user reopens the app.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The window's texts and those of every dialog showing. */
    private String shown() {
        StringBuilder out = new StringBuilder();
        AppStartTest.dump(controller.get().getWindow().getDecorView(), "", out);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) AppStartTest.dump(d.getWindow().getDecorView(), "", out);
        }
        return out.toString();
    }

    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // The 30 s limit is real time; the failure message is the whole screen text, which shows
        // what did appear instead.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue(shown(), System.nanoTime() < end);
            ProbeToken token = controller.get().check.getToken();
            // Acts as the framework hook on every turn: while answer is set and a probe token
            // exists, it writes "<probeId>:ok" under the response key.
            if (answer && token != null) {
                Settings.Global.putString(controller.get().getContentResolver(), ProbeRequests.RESPONSE_KEY, token.probeId + ":ok");
            }
            // Advances the main looper's clock by 20 ms so delays and timeouts in the app elapse,
            // then sleeps 5 ms of real time so background threads such as the shell and the HTTP
            // call can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private String waitFor(String... texts) throws InterruptedException {
        // Every given text must be present in the same snapshot, not just at some point each.
        runUntil(() -> {
            String now = shown();
            for (String t : texts) if (!now.contains(t)) return false;
            return true;
        });
        return shown();
    }

    /**
     * Depth-first, returning the first match in child order; a null text matches any view of the
     * kind, and a non-null text casts to TextView, so text may only be given when kind is TextView
     * or a subclass.
     */
    private static <T extends View> T find(View view, Class<T> kind, String text) {
        if (kind.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) return kind.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void click(String text) {
        View v = null;
        // Dialogs are searched first, so a dialog button wins over a window view with the same
        // label.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (v == null && d.isShowing()) v = find(d.getWindow().getDecorView(), TextView.class, text);
        }
        if (v == null) v = find(controller.get().getWindow().getDecorView(), TextView.class, text);
        // Fails unless the view exists and performClick returned true, meaning a click listener
        // ran.
        assertTrue(text, v != null && v.performClick());
    }

    private Switch autoSwitch() {
        // The first Switch in the window, reached depth-first.
        return find(controller.get().getWindow().getDecorView(), Switch.class, null);
    }

    @Test
    public void grantedRootAndAnswerShowBothRowsReadyAndTheRules() throws Exception {
        shell("su");
        answer = true;
        open();
        String s = waitFor("已获得 Root 授权", "系统框架已响应检测请求", "Translate");
        // Neither not-ready marker may be left on screen once both rows pass.
        assertFalse(s, s.contains("\"未就绪\"") || s.contains("运行环境未就绪"));
    }

    @Test
    public void refusingShellShowsRootFailureAndScopeWaits() throws Exception {
        open();
        waitFor("Root 授权被拒绝（退出码 1），请在 Root 管理器中允许本应用", "Root 未通过，暂不执行作用域检测。", "运行环境未就绪");
        // Another 20 turns of 20 ms (400 ms) give the rules list time to appear; it must not,
        // because without root the scope check never runs.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(shown(), shown().contains("Translate"));
    }

    @Test
    public void noAnswerShowsScopeNotReadyWithItsDetail() throws Exception {
        shell("su");
        // With a 500 ms wait and no answer, the expected detail gives the wait as 0 seconds.
        EnvironmentCheck.answerWaitMillis = 500L;
        open();
        waitFor("\"未就绪\"", "系统框架未在 0 秒内响应。请确认模块已在系统框架作用域中启用，并已重启设备。");
    }

    @Test
    public void recheckRunsTheCheckAgain() throws Exception {
        shell("su");
        EnvironmentCheck.answerWaitMillis = 500L;
        MainActivity activity = open();
        waitFor("系统框架未在 0 秒内响应");
        ProbeToken first = activity.check.getToken();
        // The first run already timed out unanswered; answering only from now on means the ready
        // text can only come from the run the recheck starts.
        answer = true;
        click("重新检查");
        waitFor("系统框架已响应检测请求");
        assertNotEquals(first.probeId, activity.check.getToken().probeId);
    }

    @Test
    public void aboutOpensAndCloses() throws Exception {
        open();
        click("关于");
        waitFor("关闭", "文本选择菜单 1.0.0");
        click("关闭");
        // Waits for the about text to go away rather than asserting once, since dismissal lands on
        // a later looper turn.
        runUntil(() -> !shown().contains("文本选择菜单 1.0.0"));
    }

    @Test
    public void newerTagShowsThePromptWithThatTag() throws Exception {
        // Newer than the app's 1.0.0, so the check must offer it.
        tag = "v1.2.0";
        open();
        click("检查");
        waitFor("发现新版本", "新版本 v1.2.0 已发布");
    }

    @Test
    public void sameTagShowsUpToDate() throws Exception {
        open();
        click("检查");
        String s = waitFor("已是最新版本");
        assertFalse(s.contains("发现新版本"));
    }

    @Test
    public void stoppedServerShowsTheFailure() throws Exception {
        // With the server gone the request fails and the failure text must appear.
        server.stop(0);
        open();
        click("检查");
        waitFor("检查更新失败");
    }

    @Test
    public void checksOnOpenReturnTheCachedStateUnlessForced() throws Exception {
        // With auto_check on, each open() runs the update check by itself. Trace: port 1 fails
        // first; 50 s later a reopen still shows the failure, so it was served from cache; a click
        // forces a fetch and shows v1.2.0; 14 minutes on, the tag is v2.0.0 but a reopen still
        // shows v1.2.0; after 2 more minutes (16 in all) the reopen fetches v2.0.0. The cached
        // result therefore lasts between 14 and 16 minutes.
        RuntimeEnvironment.getApplication().getSharedPreferences("update_settings", 0).edit().putBoolean("auto_check", true).commit();
        UpdateInfoSource.releasesAddress = "http://127.0.0.1:1/o/a/releases";
        tag = "v1.2.0";
        open();
        waitFor("检查更新失败");
        UpdateInfoSource.releasesAddress = base;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        open();
        waitFor("检查更新失败");
        click("检查");
        waitFor("新版本 v1.2.0 已发布");
        tag = "v2.0.0";
        ShadowSystemClock.advanceBy(Duration.ofMinutes(14));
        open();
        String s = waitFor("新版本 v1.2.0 已发布");
        assertFalse(s.contains("v2.0.0"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        open();
        waitFor("新版本 v2.0.0 已发布");
    }

    @Test
    public void switchSurvivesRelaunchAndTurningItOffHidesThePrompt() throws Exception {
        tag = "v1.2.0";
        open();
        // The switch starts off with fresh preferences; after one click it is expected on again
        // after a relaunch, and with it on, opening shows the v1.2.0 prompt.
        assertFalse(autoSwitch().isChecked());
        autoSwitch().performClick();
        runUntil(() -> autoSwitch().isChecked());
        open();
        assertTrue(autoSwitch().isChecked());
        waitFor("新版本 v1.2.0 已发布");
        autoSwitch().performClick();
        // Turning the switch off must remove the prompt that is already showing, not only stop
        // later checks.
        runUntil(() -> !shown().contains("新版本 v1.2.0 已发布"));
        assertFalse(autoSwitch().isChecked());
    }
}
