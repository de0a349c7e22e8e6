/*
 * Composable pieces of the settings cards: an inset divider, a card with a text column and one
 * action button, and the dialog shown for an available update. Each card or dialog opens its own
 * replace group with a distinct key and closes it before returning.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The settings cards' pieces: the divider between rows and the card with one action. */
public final class SettingsScreensKt {
    private SettingsScreensKt() {
    }

    public static void Divider(int changed, Composer composer) {
        // Inset by 20 on both sides with no vertical padding, like the divider in StatusItems.
        Widgets.divider(composer, ModifierImpl.padding(EmptyModifier.INSTANCE, 20.0f, 0.0f, 20.0f, 0.0f), 0L);
    }

    /** Title and text at the start, an action button at the end, disabled while onAction is null. */
    public static void SettingsCard(String title, String text, String actionText, Function0 onAction, Composer composer, int changed) {
        composer.startReplaceGroup(-1300000003);
        // The card row spans the full width, with 20 horizontal and 16 vertical padding.
        Modifier rowModifier = ModifierImpl.padding(ModifierImpl.fill(EmptyModifier.INSTANCE, 1.0f, 0.0f), 20.0f, 16.0f, 20.0f, 16.0f);
        Widgets.row(composer, rowModifier, 16.0f, new Function2() {
            @Override
            public Object invoke(Object rowComposer, Object rowFlags) {
                // Weight 1 lets the title and text take the space left over, so the button stays
                // at the end of the row.
                Widgets.column(composer, ModifierImpl.weight(EmptyModifier.INSTANCE, 1.0f), 2.0f, new Function2() {
                    @Override
                    public Object invoke(Object columnComposer, Object columnFlags) {
                        Widgets.text(composer, title, EmptyModifier.INSTANCE, 0L, 0L, null, ((TextStyles) composer.consume(LocalsHolder.textStyles)).body(), 0);
                        // The body text is drawn in the scheme's onSurfaceVariant colour; the
                        // title keeps the default colour and uses the body style.
                        Widgets.text(composer, text, EmptyModifier.INSTANCE, ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).onSurfaceVariant(), 0L, null, null, 0);
                        return kotlin.Unit.INSTANCE;
                    }
                });
                // enabled is onAction != null, so passing no action shows the button disabled
                // instead of hiding it.
                Widgets.textButton(composer, actionText, onAction, EmptyModifier.INSTANCE, onAction != null, 0L);
                return kotlin.Unit.INSTANCE;
            }
        });
        composer.endGroup(false);
    }

    /** The prompt an available update opens: its tag, a button opening its page, and one closing it. */
    public static void UpdateDialog(UpdateInfo update, Function0 onOpen, Function0 onDismiss, Composer composer, int changed) {
        composer.startReplaceGroup(-1300000004);
        // onDismiss is passed both to the dialog and to the second button, so either one ends in
        // the same callback.
        Widgets.dialog(composer, onDismiss, new Function2() {
            @Override
            public Object invoke(Object dialogComposer, Object dialogFlags) {
                Widgets.column(composer, ModifierImpl.padding(EmptyModifier.INSTANCE, 24.0f, 24.0f, 24.0f, 16.0f), 12.0f, new Function2() {
                    @Override
                    public Object invoke(Object columnComposer, Object columnFlags) {
                        Widgets.text(composer, "发现新版本", EmptyModifier.INSTANCE, 0L, 0L, FontStyles.EMPHASIS, null, 0);
                        // Puts the update's version next to VersionInfo.name, so both the new and
                        // the current version are shown.
                        Widgets.text(composer, "新版本 " + update.getVersion() + " 已发布，当前版本 " + VersionInfo.name + "。", EmptyModifier.INSTANCE, 0L, 0L, null, null, 0);
                        // The first button calls onOpen. Opening the page itself is left to the
                        // caller.
                        Widgets.textButton(composer, "前往下载", onOpen, EmptyModifier.INSTANCE, true, 0L);
                        Widgets.textButton(composer, "稍后", onDismiss, EmptyModifier.INSTANCE, true, 0L);
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return kotlin.Unit.INSTANCE;
            }
        });
        // Ends the group opened with key -1300000004.
        composer.endGroup(false);
    }
}
