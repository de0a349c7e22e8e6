package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/** The environment check's and the update check's parts of the main screen, as MainActivity shows them. */
public final class EnvironmentScreen {
    private EnvironmentScreen() {
    }

    /**
     * The header, the environment section with its rows, the recheck, about and discard buttons,
     * and the about dialog while aboutOpen holds true. finishing: the rules list is loading after
     * the check passed; modified: rule changes are unsaved (discard shows only then).
     */
    public static void environment(EnvironmentCheck check, CoroutineScope scope, boolean finishing, boolean modified,
                                   Function0 onDiscard, MutableState aboutOpen, Composer composer) {
        RootCheckState state = check.getState().getValue();
        composer.startReplaceGroup(-1300000010);
        // The header tells only of a check running or not passed.
        composer.startReplaceGroup(state.isReady() ? -1300000017 : -1300000018);
        if (!state.isReady()) {
            new RootCheckContent(state, 1).invoke(Widgets.SCOPE, composer, 0);
        }
        composer.endGroup(false);
        new RootCheckContent(state, 0).invoke(Widgets.SCOPE, composer, 0);
        // Each tap restarts the check, cancelling one still running.
        Function0 recheck = () -> {
            check.start(scope);
            return Unit.INSTANCE;
        };
        Function0 about = () -> {
            aboutOpen.setValue(true);
            return Unit.INSTANCE;
        };
        CheckStatus status = new CheckStatus(state.checking, finishing, modified);
        new SaveConfirmDialogContent(onDiscard, recheck, about, status, modified).invoke(Widgets.SCOPE, composer, 0);
        // Boolean.TRUE.equals treats a null value as closed.
        if (Boolean.TRUE.equals(aboutOpen.getValue())) {
            composer.startReplaceGroup(-1300000011);
            StatusItems.AboutDialog(() -> {
                aboutOpen.setValue(false);
                return Unit.INSTANCE;
            }, composer, 0);
            composer.endGroup(false);
        } else {
            // An empty group keeps the slot layout alike whether the dialog shows or not.
            composer.startReplaceGroup(-1300000012);
            composer.endGroup(false);
        }
        composer.endGroup(false);
    }

    /** The auto-check switch's state, from update_settings/auto_check (off by default); when on, checks now. */
    public static MutableValue startUpdates(Activity activity, UpdatePrompt prompt, CoroutineScope scope) {
        // Mode 0 is MODE_PRIVATE; a missing key reads as off.
        boolean on = activity.getSharedPreferences("update_settings", 0).getBoolean("auto_check", false);
        if (on) {
            // false marks the automatic check; the manual card passes true.
            prompt.check(scope, false);
        }
        return new MutableValue(on);
    }

    /**
     * The update section: the auto-check switch row (EditorActionRunner tag 4 handles it, so owner
     * must be the MainActivity) and the manual check card, then the prompt of an available update.
     */
    public static void updates(Activity owner, UpdatePrompt prompt, MutableValue autoCheck, CoroutineScope scope, Composer composer) {
        composer.startReplaceGroup(-1300000013);
        Function1 onSwitch = new EditorActionRunner(owner, prompt, autoCheck, 4);
        Function0 onCheck = () -> {
            prompt.check(scope, true);
            return Unit.INSTANCE;
        };
        UpdateCheckContent content = new UpdateCheckContent(Boolean.TRUE.equals(autoCheck.getValue()), onSwitch, prompt.getChecking(), onCheck);
        Widgets.surface(composer, ModifierImpl.padding(EmptyModifier.INSTANCE, 0.0f, 16.0f, 0.0f, 0.0f), 0L, 16.0f, 0.0f, TaskRunner.composableLambda(-1300000014, content, composer));
        String said = prompt.describe();
        // A null description shows as empty text, so the row stays in place.
        Widgets.text(composer, said == null ? "" : said, ModifierImpl.padding(EmptyModifier.INSTANCE, 20.0f, 8.0f, 20.0f, 0.0f), 0L, 0L, null, null, 0);
        UpdateInfo update = prompt.getUpdate();
        if (update != null) {
            composer.startReplaceGroup(-1300000015);
            Function0 dismiss = () -> {
                prompt.setDismissed(true);
                return Unit.INSTANCE;
            };
            Function0 open = () -> {
                // Marked dismissed before the viewer opens, as the dismiss button does.
                prompt.setDismissed(true);
                // Uri.parse does not validate the URL. If no app can view it, startActivity throws
                // ActivityNotFoundException.
                owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
                return Unit.INSTANCE;
            };
            SettingsScreensKt.UpdateDialog(update, open, dismiss, composer, 0);
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(-1300000016);
            composer.endGroup(false);
        }
        composer.endGroup(false);
    }
}
