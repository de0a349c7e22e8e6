/*
 * Robolectric test that starts MainActivity on a tall virtual screen with fake text-processing
 * apps installed, then reads the screen back as a text tree of views. install registers each fake
 * app with the shadow package manager and records its classification. SystemHook attaches that
 * classification as activity metadata when the app's marked query asks for metadata, and
 * answerScope writes probe responses into global settings until the screen shows the expected
 * text. waitFor advances the main looper in steps and re-dumps the view tree until a given text
 * appears; the first test also saves a PNG and the text dump under target.
 */
package io.github.selectionmenucontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import unnamed.ProbeRequests;
import unnamed.ProbeToken;
import unnamed.RootShell;

/** Opens the app as a user would, with three text-processing apps installed; leaves target/main-screen.png and .txt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStartTest.SystemHook.class, qualifiers = "w360dp-h1400dp")
public class AppStartTest {
    /**
     * Maps package name to classification; install fills it and SystemHook reads it. It is static
     * and nothing in this class clears it, so entries from earlier tests remain.
     */
    static final Map<String, Integer> CLASSIFICATIONS = new HashMap<>();

    /**
     * Answers the app's original query with each entry's classification, as the system hook does;
     * like an activity's declared metadata, it comes only with GET_META_DATA.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class SystemHook extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
            // Starts from the shadow's ordinary results, so the hook only adds metadata and never
            // adds or removes entries.
            List<ResolveInfo> found = super.queryIntentActivities(intent, flags);
            // Both the extra and GET_META_DATA are needed; a query lacking either gets the plain
            // results, just as a real activity's declared metadata is absent without that flag.
            if (intent.getBooleanExtra("io.github.selectionmenucontrol.QUERY_ORIGINAL", false)
                    && (flags & PackageManager.GET_META_DATA) != 0) {
                for (ResolveInfo info : found) {
                    info.activityInfo.metaData = new Bundle();
                    // A package registered without install has no map entry and gets
                    // classification 0.
                    info.activityInfo.metaData.putInt("io.github.selectionmenucontrol.MENU_CLASSIFICATION",
                            CLASSIFICATIONS.getOrDefault(info.activityInfo.packageName, 0));
                }
            }
            return found;
        }
    }

    /**
     * Three registrations are needed for a query to find the app: the package, the activity, and a
     * resolve entry for ACTION_PROCESS_TEXT with type text/plain.
     */
    static void install(String pkg, String label, int classification) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".ProcessText";
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        CLASSIFICATIONS.put(pkg, classification);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = activity.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(activity);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), resolve);
    }

    /**
     * Depth-first, pre-order walk: one line per view, indented two more spaces per level, with a
     * TextView's text in quotes; every call returns the whole buffer so far, so the top-level call
     * returns the full dump.
     */
    static String dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
        return out.toString();
    }

    static String waitFor(MainActivity activity, String text) throws InterruptedException {
        String shown = "";
        // Up to 300 rounds of 20 ms of looper time plus a 10 ms real sleep that lets other threads
        // post their results; the assertion message is the last dump, so a failure shows what the
        // screen held.
        for (int i = 0; i < 300 && !shown.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            shown = dump(activity.getWindow().getDecorView(), "", new StringBuilder());
        }
        assertTrue(shown, shown.contains(text));
        return shown;
    }

    ActivityController<MainActivity> controller;

    @Before
    public void installApps() {
        installEntries();
    }

    /** The three entries of the start, a readable boot count and a root shell that grants. */
    static void installEntries() {
        // One fake entry for each classification value 2, 1 and 0.
        install("com.example.system", "System Search", 2);
        install("com.example.translate", "Translate", 1);
        install("com.example.notes", "Notes", 0);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "boot_count", 3);
        // Runs the stub script under stubs with sh as the root shell; restoreShell puts the plain
        // su command back after each test, so later tests do not inherit the stub.
        RootShell.defaultShell = new String[] {"sh", new File("stubs", "su").getAbsolutePath()};
    }

    @After
    public void restoreShell() {
        RootShell.defaultShell = new String[] {"su"};
    }

    MainActivity open() throws InterruptedException {
        // setup moves the activity through create, start and resume before the probe is answered.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return answerScope(controller.get(), "Translate");
    }

    /** Answers the scope probe as the system framework hook does, until the check passes and text shows. */
    static MainActivity answerScope(MainActivity activity, String text) throws InterruptedException {
        // Each round reads the token again, because the activity may issue a new probe. The loop
        // runs at most 500 rounds, about 10 s of looper time, or until the dump contains the first
        // marker string.
        for (int i = 0; i < 500 && !dump(activity.getWindow().getDecorView(), "", new StringBuilder()).contains("\u7cfb\u7edf\u6846\u67b6\u5df2\u54cd\u5e94"); i++) {
            ProbeToken token = activity.check.getToken();
            // A null token means no probe is waiting, so that round only advances the looper;
            // otherwise the response is the probe id followed by ":ok".
            if (token != null) Settings.Global.putString(activity.getContentResolver(), ProbeRequests.RESPONSE_KEY, token.probeId + ":ok");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // The loop itself never fails; if the probe never passes, the failure appears here as
        // waitFor's assertion on the given text.
        waitFor(activity, text);
        return activity;
    }

    @Test
    public void startShowsEachEntryWithItsReason() throws Exception {
        MainActivity activity = open();
        // open has already waited for Translate; this waits for a further marker, then checks that
        // both other entries and a second marker are on screen too.
        String shown = waitFor(activity, "\u6392\u5e8f\u68c0\u6d4b\u4e0d\u53ef\u7528");
        assertTrue(shown.contains("System Search") && shown.contains("Notes"));
        assertTrue(shown, shown.contains("\u4f4d\u7f6e\u7531\u7cfb\u7edf\u56fa\u5b9a"));
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both dimensions at least 1, because createBitmap rejects a zero width or
        // height if the decor view has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target first; both the PNG and the text dump are written relative to the test's
        // working directory.
        new File("target").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File("target/main-screen.txt").toPath(), shown.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void appInstalledWhileOpenAppearsAfterTheRefresh() throws Exception {
        MainActivity activity = open();
        // Installed after open, so Dictionary is not in the first list; the test depends on the
        // ACTION_PACKAGE_ADDED broadcast with a package URI to make the screen refresh.
        install("com.example.dictionary", "Dictionary", 1);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dictionary")));
        waitFor(activity, "Dictionary");
    }
}
