/*
 * Shows Compose content in BaseActivity under Robolectric with native graphics, using helpers
 * statically imported from Screens, and then inspects the Android views that result. One test
 * clicks a text button and a switch, then checks that both callbacks ran in order and that the
 * switch ends up checked. The other lays out three texts in a column and checks their vertical
 * order and their shared left edge. The events list and the checked state are fields, so each test
 * starts from an empty list and an unchecked switch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import static unnamed.Screens.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The UI stand-in showing and driving the app's composables in an activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiStandInTest {
    private final List<String> events = new ArrayList<>();
    /**
     * This is a snapshot state, so content that reads it is recomposed once the switch callback
     * sets a new value.
     */
    private final MutableState<Boolean> checked = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    @Test
    public void buttonClickAndSwitchToggleRunTheirCallbacks() {
        BaseActivity activity = show((c, changed) -> {
            Composer composer = (Composer) c;
            // The trailing 6 and 3952 are the changed and defaults flags, which
            // CommonUtils.textButton ignores. Passing ButtonColors makes it use the enabled
            // content colour.
            CommonUtils.textButton("恢复默认排序", () -> events.add("click"), EmptyModifier.INSTANCE, true, 0f, 0f, 0f,
                    ButtonColorsFactory.defaultColors(composer), null, null, composer, 6, 3952);
            Widgets.switchButton(composer, checked.getValue(), value -> {
                // The callback records the new value before storing it, so the event list does not
                // depend on recomposition having run.
                events.add("toggle " + value);
                checked.setValue((Boolean) value);
                return Unit.INSTANCE;
            }, EmptyModifier.INSTANCE, true);
            return Unit.INSTANCE;
        });
        find(activity, Button.class, "恢复默认排序").performClick();
        Switch sw = find(activity, Switch.class, null);
        sw.performClick();
        frames();
        assertEquals(List.of("click", "toggle true"), events);
        // The switch is looked up again instead of reusing sw, so the check holds whether the
        // content kept that view or replaced it.
        assertTrue(find(activity, Switch.class, null).isChecked());
    }

    @Test
    public void columnPlacesChildrenOneUnderAnother() {
        BaseActivity activity = show((c, changed) -> {
            // The test only requires each child to start at or below the previous one's bottom, so
            // it holds for any non-negative value passed here.
            Widgets.column((Composer) c, EmptyModifier.INSTANCE, 4.0f, (Function3) (scope, composer, flags) -> {
                for (String s : new String[] {"one", "two", "three"}) {
                    TextKt.Text(s, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer) composer, 0, 0, 0);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // The column is taken as the first child of the content host's root node, and its three
        // children appear in the order the Text calls ran.
        TreeNode column = activity.contentHost.root.children.get(0);
        assertTrue(column.measurePolicy instanceof ColumnMeasurePolicy);
        View one = column.children.get(0).view, two = column.children.get(1).view, three = column.children.get(2).view;
        assertEquals(0, one.getTop());
        assertTrue(two.getTop() >= one.getBottom() && three.getTop() >= two.getBottom());
        // Equal left edges show that the children share one horizontal position.
        assertEquals(one.getLeft(), three.getLeft());
    }
}
