/*
 * Checks that rules saved through SettingsViewModel are written to preferences and loaded by a new
 * view model. await pumps the main looper and sleeps 10 ms per round until the condition holds,
 * asserting it after at most 500 rounds, so view-model work on other threads has time to finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesViewModelTest {
    @Before
    public void setUp() {
        Prefs.application = RuntimeEnvironment.getApplication();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static SettingsUiState state(SettingsViewModel vm) {
        return (SettingsUiState) vm.uiState.source.getValue();
    }

    @Test
    public void savedHiddenEntryAndOrderComeBackInANewViewModel() throws Exception {
        SettingsViewModel vm = new SettingsViewModel();
        // A new view model loads its rules asynchronously; busy stays true until then, and the
        // loaded rules start with no hidden entries.
        await(() -> !state(vm).busy);
        assertEquals(Collections.emptySet(), state(vm).settings.first);

        vm.save(new SyncScope(new LinkedHashSet<>(Arrays.asList("b/.Hidden")), Arrays.asList("c/.C", "a/.A"), Collections.emptyMap()));
        // saveGeneration counts finished saves, so 1 means this first save completed; dirty and
        // saving must then both be false.
        await(() -> state(vm).saveGeneration == 1);
        assertTrue(!state(vm).dirty && !(Boolean) vm.saving.source.getValue());
        assertTrue(Prefs.getPreferences().getString("rules", "").contains("Hidden"));

        SettingsViewModel reopened = new SettingsViewModel();
        await(() -> !state(reopened).busy);
        assertEquals(new LinkedHashSet<>(Arrays.asList("b/.Hidden")), state(reopened).settings.first);
        assertEquals(Arrays.asList("c/.C", "a/.A"), state(reopened).settings.second);
    }
}
