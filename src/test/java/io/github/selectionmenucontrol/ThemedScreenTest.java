package io.github.selectionmenucontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ThemeColors;

/** The main screen's background and text colours come from the scheme built for the context. */
@RunWith(RobolectricTestRunner.class)
public class ThemedScreenTest {
    private static int argb(long color) {
        return (int) (color >>> 32);
    }

    private static void collect(View view, Set<Integer> backgrounds, Set<Integer> texts) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            backgrounds.add(((ColorDrawable) background).getColor());
        } else if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
            backgrounds.add(((GradientDrawable) background).getColor().getDefaultColor());
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getCurrentTextColor());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), backgrounds, texts);
            }
        }
    }

    private static void assertSchemeColours() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThemeColors colors = ThemeColors.forContext(activity);
        Set<Integer> textRoles = new HashSet<>();
        for (long role : new long[]{colors.onSurface(), colors.onSurfaceVariant(), colors.secondary(), colors.error(),
                colors.primary(), colors.outline(), colors.warning()}) {
            textRoles.add(argb(role));
        }
        Set<Integer> backgrounds = new HashSet<>();
        Set<Integer> texts = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            backgrounds.clear();
            texts.clear();
            collect(activity.getWindow().getDecorView(), backgrounds, texts);
            texts.retainAll(textRoles);
            if (backgrounds.contains(argb(colors.background())) && !texts.isEmpty()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("background " + Integer.toHexString(argb(colors.background())) + " in " + backgrounds,
                backgrounds.contains(argb(colors.background())));
        assertTrue("no text in a scheme colour", !texts.isEmpty());
    }

    @Test
    public void dayScheme() throws InterruptedException {
        assertSchemeColours();
    }

    @Test
    @Config(qualifiers = "night")
    public void nightScheme() throws InterruptedException {
        assertSchemeColours();
    }
}
