/*
 * show builds and sets up a BaseActivity, sets its composable content and runs 200 ms of
 * main-looper time. find walks the view tree below the content root depth-first and returns the
 * first view of the requested type, optionally with matching text. touch sends one MotionEvent
 * straight to a view.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.robolectric.Robolectric;

/** What the UI tests share: composing into an activity, running frames, finding views, touching them. */
final class Screens {
    private Screens() {
    }

    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static <T extends View> T find(BaseActivity activity, Class<T> type, String text) {
        List<View> all = new ArrayList<>();
        collect(activity.contentHost.root.view, all);
        for (View v : all) {
            // With null text any view of the type matches; with text the view is cast to TextView,
            // so text only works for TextView types.
            if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    static BaseActivity show(Function2 content) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContent(content);
        frames();
        return activity;
    }

    static void touch(View v, int action, float x, float y, long down, long t) {
        // The event has metastate 0 and is recycled right after dispatch, so a view must not keep
        // it.
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
