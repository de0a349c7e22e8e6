/*
 * Composable body of a settings section: a switch row for automatic update checks, a divider, then
 * a card that starts a manual check. The fields come from the caller. enabled drives the switch,
 * stateHolder feeds its remembered state, checking swaps the card texts and turns off its action,
 * and onClick starts the check. Each pass reads theme colours and the colour mode through
 * composer.consume, then caches three values in remembered slots: subtitle colours, switch colours
 * and the click handler. Each is rebuilt only when one of its inputs changes or its slot is still
 * Composer.Empty. rememberedValue reads slots in call order, so these three blocks must keep their
 * order across recompositions.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class UpdateCheckContent implements Function3 {
    public final boolean enabled;
    public final Function1 stateHolder;
    public final boolean checking;
    public final Function0 onClick;

    public UpdateCheckContent(boolean enabled, Function1 stateHolder,
                       boolean checking, Function0 onClick) {
        this.enabled = enabled;
        this.stateHolder = stateHolder;
        this.checking = checking;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object scope, Object composerObj, Object flags) {
        final Composer composer = (Composer) composerObj;
        final int n = (Integer) flags;
        // For flags 16 (bit 4 set, bit 0 clear) the second argument is false; when shouldExecute returns false
        // the body is skipped and composer.skipToGroupEnd() runs.
        if (composer.shouldExecute(n & 1, (n & 17) != 16)) {
            // Padding is 20 on the left and right and 16 on the top and bottom.
            final PaddingValues cardPadding = new PaddingValues(20.0f, 16.0f, 20.0f, 16.0f);
            final Function1 switchHolder = this.stateHolder;
            // The title colours come from shared defaults; only the subtitle colours are built and
            // cached here.
            final RowTextColors switchTitle = RowTextColorsDefaults.titleColors(composer);
            final Object colorsEntry = ThemeLocals.colorScheme;
            final long subtitleColor = ((ThemeColors) composer.consume(colorsEntry)).onSurfaceVariant();
            final long subtitleDisabledColor = ((ThemeColors) composer.consume(colorsEntry)).outline();
            // Uses | rather than || so composer.changed runs for both colors on every pass, even when
            // the first already reports a change.
            boolean subtitleChanged = composer.changed(subtitleColor) | composer.changed(subtitleDisabledColor);
            Object memoized = composer.rememberedValue();
            final Object emptyEntry = Composer.Empty;
            // The cached RowTextColors is rebuilt only when a color changed or the slot still holds Composer.Empty,
            // and is then stored back with updateRememberedValue.
            if (subtitleChanged || memoized == emptyEntry) {
                final RowTextColors switchSubtitle = new RowTextColors(subtitleColor, subtitleDisabledColor);
                composer.updateRememberedValue(switchSubtitle);
                memoized = switchSubtitle;
            }
            final RowTextColors dynamicSubtitle = (RowTextColors) memoized;
            final ComposableLambda thumbIcon = SwitchThumb.icon;
            final Object colorModeLocal = ColorModeLocals.colorMode;
            // A missing mode maps to -1 and takes the default branch
            final ColorMode mode = (ColorMode) composer.consume(colorModeLocal);
            // byOrdinal maps the mode to a case number, and cases 1 to 3 share one branch.
            final int iconCase = mode == null ? -1 : ColorModeCases.byOrdinal[mode.ordinal()];
            final long iconColor;
            // Both branches read the same color; they differ only in the key passed to startReplaceGroup.
            switch (iconCase) {
                case 1: case 2: case 3: {
                    composer.startReplaceGroup(-437740186);
                    iconColor = ((ThemeColors) composer.consume(colorsEntry)).onPrimaryContainer();
                    break;
                }
                default: {
                    composer.startReplaceGroup(-437738970);
                    iconColor = ((ThemeColors) composer.consume(colorsEntry)).onPrimaryContainer();
                    break;
                }
            }
            // Each startReplaceGroup in a switch is followed by one endGroup(false); keep them paired when adding
            // branches.
            composer.endGroup(false);
            // The colour mode is read again for each switch, and each read maps through byOrdinal
            // the same way.
            final ColorMode mode2 = (ColorMode) composer.consume(colorModeLocal);
            final int containerCase = mode2 == null ? -1 : ColorModeCases.byOrdinal[mode2.ordinal()];
            final long containerColor;
            switch (containerCase) {
                case 1: case 2: case 3: {
                    composer.startReplaceGroup(-437735832);
                    // In cases 1 to 3 the container uses onSurface at 0.38 alpha; otherwise it
                    // uses primaryContainer at full strength.
                    containerColor = ColorValue.withAlpha(((ThemeColors) composer.consume(colorsEntry)).onSurface(), 0.38f);
                    break;
                }
                default: {
                    composer.startReplaceGroup(-437734552);
                    containerColor = ((ThemeColors) composer.consume(colorsEntry)).primaryContainer();
                    break;
                }
            }
            composer.endGroup(false);
            final ColorMode mode3 = (ColorMode) composer.consume(colorModeLocal);
            final int labelCase = mode3 == null ? -1 : ColorModeCases.byOrdinal[mode3.ordinal()];
            final long labelColor;
            switch (labelCase) {
                case 1: case 2: case 3: {
                    composer.startReplaceGroup(-437731484);
                    // Cases 1 to 3 use onSurface for this colour, and the default uses
                    // onSurfaceVariant.
                    labelColor = ((ThemeColors) composer.consume(colorsEntry)).onSurface();
                    break;
                }
                default: {
                    composer.startReplaceGroup(-437730322);
                    labelColor = ((ThemeColors) composer.consume(colorsEntry)).onSurfaceVariant();
                    break;
                }
            }
            composer.endGroup(false);
            // These five switch colours read the theme directly and do not depend on the colour
            // mode.
            final long checkedThumbColor = ((ThemeColors) composer.consume(colorsEntry)).onPrimary();
            final long checkedTrackColor = ((ThemeColors) composer.consume(colorsEntry)).primary();
            final long uncheckedThumbColor = ((ThemeColors) composer.consume(colorsEntry)).outline();
            final long uncheckedTrackColor = ((ThemeColors) composer.consume(colorsEntry)).surfaceContainerHighest();
            final long uncheckedBorderColor = ((ThemeColors) composer.consume(colorsEntry)).outline();
            // All eight colors are compared without short-circuit, so the cached SwitchColors is replaced
            // when any single one changes.
            boolean colorsChanged = composer.changed(iconColor) | composer.changed(containerColor) | composer.changed(labelColor) | composer.changed(checkedThumbColor) | composer.changed(checkedTrackColor) | composer.changed(uncheckedThumbColor) | composer.changed(uncheckedTrackColor) | composer.changed(uncheckedBorderColor);
            Object value = composer.rememberedValue();
            if (colorsChanged || value == emptyEntry) {
                value = new SwitchColors(iconColor, containerColor, labelColor, checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor);
                composer.updateRememberedValue(value);
            }

            final SwitchColors switchColors = (SwitchColors) value;
            // rememberUpdated keeps the State pointing at the latest stateHolder, so the switch
            // and the click handler read current values without being rebuilt.
            final androidx.compose.runtime.State switchState = StateHelpers.rememberUpdated(switchHolder, composer);
            final boolean isEnabled = this.enabled;
            // The trailing switch is wrapped as a composable lambda that takes the enabled flag,
            // the cached colours, the thumb icon and the state.
            final ComposableLambda switchToggle = TaskRunner.composableLambda(-353467035, new TrailingSwitch(isEnabled, switchColors, thumbIcon, switchState), composer);
            // The constant true is still passed to changed, so this group makes as many
            // comparisons on every pass.
            boolean clickChanged = composer.changed(switchState) | composer.changed(true) | composer.changed(isEnabled);
            Object onClickValue = composer.rememberedValue();
            if (clickChanged || onClickValue == emptyEntry) {
                // Rebuilt when switchState or isEnabled changes; the middle argument is always true.
                onClickValue = new SwitchRowClick(isEnabled, switchState, 2);
                composer.updateRememberedValue(onClickValue);
            }

            final Function0 onCheckedChange = (Function0) onClickValue;
            final Role switchInteraction = new Role(2);
            SettingsRow.content(EmptyModifier.INSTANCE, "自动检测更新", switchTitle, "打开模块时检测新版本", dynamicSubtitle, switchToggle, cardPadding, onCheckedChange, switchInteraction, composer, 102239280);
            // The divider separates the switch row from the manual check card.
            SettingsScreensKt.Divider(0, composer);
            final boolean checking = this.checking;
            // The title and the action text switch to their in-progress forms while checking is
            // true.
            final String title = checking ? "\u6b63\u5728\u68c0\u67e5\u66f4\u65b0" : "\u68c0\u67e5\u66f4\u65b0";
            final String linkText = "查看是否有新版本";
            final String actionText = this.checking ? "\u68c0\u67e5\u4e2d" : "\u68c0\u67e5";
            // No action while a check is running
            final Function0 onAction = this.checking ? null : this.onClick;
            SettingsScreensKt.SettingsCard(title, linkText, actionText, onAction, composer, 48);
        }
        else {
            // When shouldExecute is false the whole group is skipped, and nothing is remembered or
            // drawn.
            composer.skipToGroupEnd();
        }
        // A Function3 must return an object, so Unit.INSTANCE is returned on both paths.
        return Unit.INSTANCE;
    }
}
