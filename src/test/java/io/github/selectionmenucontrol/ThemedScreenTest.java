/*
 * Checks that MainActivity, started under Robolectric, paints its views in colours from the
 * ThemeColors scheme built for it, in the day and the night configuration. Helpers walk a view
 * tree depth-first, gathering every non-zero fill colour and every TextView's text colour, and
 * poll the main looper until the scheme's background and at least one text role appear. The night
 * test first primes preferences and the shared RemoteConfigFetcher with an available update, then
 * walks the screen, the update prompt and a second dialog, checking each shown text's contrast
 * against the nearest opaque fill behind it.
 */
package io.github.selectionmenucontrol;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RemoteConfigFetcher;
import unnamed.RootShell;
import unnamed.ThemeColors;
import unnamed.UpdateAvailable;
import unnamed.UpdateInfo;

/** The main screen's background and text colours come from the scheme built for the context. */
@RunWith(RobolectricTestRunner.class)
public class ThemedScreenTest {
    /**
     * Scheme roles are longs that carry the ARGB int in their top 32 bits, so an unsigned shift by
     * 32 and a cast give the int that views report.
     */
    private static int argb(long color) {
        return (int) (color >>> 32);
    }

    /** The colour a view's background fills with: a button's tint, a ColorDrawable's or a GradientDrawable's; 0 for none. */
    private static int fill(View v) {
        Drawable background = v.getBackground();
        // The tint list is checked first, then a ColorDrawable, then a GradientDrawable with a
        // colour list. State lists are resolved for the view's current drawable state, defaulting
        // to 0, so an unmatched state counts as no fill.
        return v.getBackgroundTintList() != null ? v.getBackgroundTintList().getColorForState(v.getDrawableState(), 0)
                : background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null
                ? ((GradientDrawable) background).getColor().getColorForState(v.getDrawableState(), 0) : 0;
    }

    private static void collect(View view, Set<Integer> backgrounds, Set<Integer> texts) {
        // Zero is skipped so views without a fill never add fully transparent black to the set.
        if (fill(view) != 0) {
            backgrounds.add(fill(view));
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getCurrentTextColor());
        }
        // Recursion reaches every descendant, so the sets cover the whole tree under the starting
        // view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), backgrounds, texts);
            }
        }
    }

    /**
     * Builds and sets up the activity, then returns it as soon as the scheme background is among
     * the fills and some text uses a scheme role. After 300 rounds it fails with the colours it
     * saw.
     */
    private static MainActivity assertSchemeColours() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThemeColors colors = ThemeColors.forContext(activity);
        Set<Integer> textRoles = new HashSet<>();
        // Seven roles count as text colours; a TextView matches if its current text colour equals
        // any of them.
        for (long role : new long[]{colors.onSurface(), colors.onSurfaceVariant(), colors.secondary(), colors.error(),
                colors.primary(), colors.outline(), colors.warning()}) {
            textRoles.add(argb(role));
        }
        Set<Integer> backgrounds = new HashSet<>();
        Set<Integer> texts = new HashSet<>();
        // Each round idles the main looper so posted work runs, clears both sets so colours from
        // an earlier frame cannot satisfy the check, collects again, then sleeps 10 ms so work off
        // the main thread can progress.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            backgrounds.clear();
            texts.clear();
            collect(activity.getWindow().getDecorView(), backgrounds, texts);
            // retainAll keeps only text colours that are scheme roles, so texts is empty unless
            // one matched.
            texts.retainAll(textRoles);
            if (backgrounds.contains(argb(colors.background())) && !texts.isEmpty()) {
                return activity;
            }
            Thread.sleep(10);
        }
        // Reached only after all rounds; the message shows the expected background in hex next to
        // the fills found.
        assertTrue("background " + Integer.toHexString(argb(colors.background())) + " in " + backgrounds,
                backgrounds.contains(argb(colors.background())));
        assertTrue("no text in a scheme colour", !texts.isEmpty());
        return activity;
    }

    /** The colour of the nearest opaque background behind a view: its own or a parent's. */
    private static int behind(View view) {
        // The walk goes up while the parent is a View and stops at the first fill with alpha 255,
        // so translucent fills are passed over. fail throws, so the return of 0 only satisfies the
        // compiler.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (Color.alpha(fill(v)) == 255) {
                return fill(v);
            }
        }
        fail("nothing behind " + view);
        return 0;
    }

    /** Every enabled text under view reads on the dark background behind it: a contrast ratio of at least 4.5. */
    private static void assertReadableOnDark(View view) {
        // Only texts that are shown, enabled and non-empty are checked; hidden, disabled or empty
        // ones may use other colours.
        if (view instanceof TextView && view.isShown() && view.isEnabled() && ((TextView) view).length() > 0) {
            float text = Color.luminance(((TextView) view).getCurrentTextColor()), back = Color.luminance(behind(view));
            // Lighter luminance over darker, each plus 0.05: white text (1.0) on black (0.0) gives
            // 1.05 / 0.05 = 21. The assertion needs at least 4.5 and also a background luminance
            // below 0.18, so a light background fails even with good contrast.
            double ratio = (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05);
            assertTrue(((TextView) view).getText() + ": contrast " + ratio + ", background luminance " + back, ratio >= 4.5 && back < 0.18);
        }
        // The instanceof check in the loop condition lets non-group views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertReadableOnDark(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Polls up to 300 times for the latest dialog that is showing and holds a view with the given
     * text, idling between tries through RulesScreenTest.idle.
     */
    private static Dialog shownDialog(String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && RulesScreenTest.find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
            RulesScreenTest.idle();
        }
        throw new AssertionError("no dialog with " + text);
    }

    @After
    public void restoreShellAndUpdates() {
        // The shell command and the fetcher instance are static, so they are put back for any test
        // that runs later in the same process.
        RootShell.defaultShell = new String[] {"su"};
        RemoteConfigFetcher.INSTANCE.setInstance(null);
    }

    @Test
    public void dayScheme() throws InterruptedException {
        assertSchemeColours();
    }

    /** At night, with the rules listed and an update found, the screen, the update prompt and the about dialog read on dark. */
    @Test
    @Config(qualifiers = "night", shadows = AppStartTest.SystemHook.class)
    public void nightScheme() throws InterruptedException {
        AppStartTest.installEntries();
        // commit writes synchronously, so the preference is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("update_settings", 0).edit().putBoolean("auto_check", true).commit();
        // The fetcher is preset with an available update and marked as fetched just now; as
        // UpdateCheckTest shows, a non-forced check within minutes reuses that cached result
        // instead of going to the network.
        RemoteConfigFetcher.INSTANCE.setInstance(new UpdateAvailable(new UpdateInfo("v1.2.0", "https://example.invalid/tag/v1.2.0")));
        RemoteConfigFetcher.INSTANCE.setLastFetchTime(SystemClock.elapsedRealtime());
        // The activity that passed the scheme check goes to AppStartTest.answerScope with a text
        // to find, and the test continues with the activity it returns.
        MainActivity activity = AppStartTest.answerScope(assertSchemeColours(), "\u6392\u5e8f\u68c0\u6d4b\u4e0d\u53ef\u7528");
        assertReadableOnDark(activity.findViewById(android.R.id.content));
        Dialog prompt = shownDialog("\u53d1\u73b0\u65b0\u7248\u672c");
        assertReadableOnDark(prompt.getWindow().getDecorView());
        // A button found by its text in the prompt is clicked, then an entry on the main screen,
        // and the dialog that follows must contain the text with 1.0.0 and read on dark as well.
        RulesScreenTest.find(prompt.getWindow().getDecorView(), "\u7a0d\u540e").performClick();
        RulesScreenTest.find(activity.findViewById(android.R.id.content), "\u5173\u4e8e").performClick();
        assertReadableOnDark(shownDialog("\u6587\u672c\u9009\u62e9\u83dc\u5355 1.0.0").getWindow().getDecorView());
    }
}
