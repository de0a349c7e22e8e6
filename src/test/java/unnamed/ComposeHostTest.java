/*
 * Drives a small composition runtime hosted by BaseActivity. HostActivity composes Content, which
 * reads the static MutableValue counter, keeps a rememberSaveable value and registers a back
 * handler. The static fields are how the composable and the tests share state, so each test sets
 * counter, and backPresses where it is checked, before building the activity. frames advances the
 * main looper 200 ms so scheduled recompositions run. text reads the TextView of the first child
 * under the host's root node.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComposeHostTest {
    static MutableValue counter;
    static MutableValue saved;
    static int backPresses;

    /** An activity on the base that composes Content. */
    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContent(new Content());
        }
    }

    /** A restartable composable emitting one text node through NodeApplier; it restarts itself. */
    static final class Content implements Function2 {
        @Override
        public Object invoke(Object c, Object changed) {
            // Group key 1. shouldExecute gets the low bit of the changed flags; when it returns
            // false, skipToGroupEnd keeps the earlier output untouched.
            Composer composer = ((Composer) c).startRestartGroup(1);
            if (composer.shouldExecute(((Integer) changed) & 1, true)) {
                // With no keys, the saved value is restored across recreation. It is stored in the
                // static field so the test can change it and read it back afterwards.
                saved = (MutableValue) SaveableHelpers.rememberSaveable(new Object[0], () -> new MutableValue("start"), composer, 0);
                ComposeHelpers.backHandler(true, () -> ++backPresses, composer, 0);
                // Reading counter inside the group is what lets counter.setValue(2) schedule this
                // group again, as the first test shows.
                String text = "count " + counter.getValue();
                composer.startNode();
                // On the first composition a TreeNode wrapping a new TextView is created. Later
                // passes take useNode, so the same TextView receives the new text.
                if (composer.inserting) {
                    composer.createNode(() -> new TreeNode(new TextView(TreeNode.context)));
                } else {
                    composer.useNode();
                }
                composer.apply(text, (node, value) -> {
                    ((TextView) ((TreeNode) node).view).setText((String) value);
                    return Unit.INSTANCE;
                });
                composer.endNode();
            } else {
                composer.skipToGroupEnd();
            }
            // endRestartGroup hands back a scope when the group can be restarted. Registering this
            // as its update block lets the runtime re-run Content alone after a state change.
            Composer.RestartScope scope = composer.endRestartGroup();
            if (scope != null) {
                scope.setUpdateBlock(this);
            }
            return Unit.INSTANCE;
        }
    }

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static TextView text(BaseActivity activity) {
        return (TextView) activity.contentHost.root.children.get(0).view;
    }

    @Test
    public void stateChangeRecomposesOnNextFrame() {
        counter = new MutableValue(1);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        frames();
        assertEquals("count 1", text(controller.get()).getText().toString());
        // The new text appears only after frames runs, because recomposition waits for the next
        // frame.
        counter.setValue(2);
        frames();
        assertEquals("count 2", text(controller.get()).getText().toString());
    }

    @Test
    public void rememberSaveableSurvivesRecreation() {
        counter = new MutableValue(0);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        frames();
        saved.setValue("changed");
        frames();
        // After recreation the new activity's composition assigns saved again, so reading it
        // checks the restored value.
        controller.recreate();
        frames();
        assertEquals("changed", saved.getValue());
    }

    @Test
    public void backPressReachesBackHandler() {
        counter = new MutableValue(0);
        backPresses = 0;
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        frames();
        // The enabled handler must run exactly once for one back press.
        controller.get().onBackPressed();
        assertEquals(1, backPresses);
    }
}
