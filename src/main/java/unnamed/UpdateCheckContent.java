package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/**
 * Builds an auto-check switch row, a divider, then a manual check card whose text and action
 * depend on checking.
 */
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
        // For flags 16 (bit 4 set, bit 0 clear) the second argument is false; when O returns false
        // the body is skipped and composer.R() runs.
        if (composer.O(n & 1, (n & 17) != 16)) {
            final PaddingValues cardPadding = new PaddingValues(20.0f, 16.0f, 20.0f, 16.0f);
            final Function1 switchHolder = this.stateHolder;
            final RowTextColors switchTitle = RowTextColorsDefaults.titleColors(composer);
            final Object colorsEntry = ThemeLocals.colorScheme;
            final long subtitleColor = ((ThemeColors) composer.j(colorsEntry)).onSurfaceVariant();
            final long subtitleDisabledColor = ((ThemeColors) composer.j(colorsEntry)).outline();
            // Uses | rather than || so composer.e runs for both colors on every pass, even when
            // the first already reports a change.
            boolean subtitleChanged = composer.e(subtitleColor) | composer.e(subtitleDisabledColor);
            Object memoized = composer.L();
            final Object emptyEntry = Composer.Empty;
            // The cached RowTextColors is rebuilt only when a color changed or the slot still holds lk.a, and
            // is then stored back with g0.
            if (subtitleChanged || memoized == emptyEntry) {
                final RowTextColors switchSubtitle = new RowTextColors(subtitleColor, subtitleDisabledColor);
                composer.g0(switchSubtitle);
                memoized = switchSubtitle;
            }
            final RowTextColors dynamicSubtitle = (RowTextColors) memoized;
            final ComposableLambda thumbIcon = SwitchThumb.icon;
            final Object colorModeLocal = ColorModeLocals.colorMode;
            // A missing mode maps to -1 and takes the default branch
            final ColorMode mode = (ColorMode) composer.j(colorModeLocal);
            final int iconCase = mode == null ? -1 : ColorModeCases.byOrdinal[mode.ordinal()];
            final long iconColor;
            // Both branches read the same f() color; they differ only in the key passed to W.
            switch (iconCase) {
                case 1: case 2: case 3: {
                    composer.W(-437740186);
                    iconColor = ((ThemeColors) composer.j(colorsEntry)).onPrimaryContainer();
                    break;
                }
                default: {
                    composer.W(-437738970);
                    iconColor = ((ThemeColors) composer.j(colorsEntry)).onPrimaryContainer();
                    break;
                }
            }
            // Each W call in a switch is followed by one p(false); keep them paired when adding
            // branches.
            composer.p(false);
            final ColorMode mode2 = (ColorMode) composer.j(colorModeLocal);
            final int containerCase = mode2 == null ? -1 : ColorModeCases.byOrdinal[mode2.ordinal()];
            final long containerColor;
            switch (containerCase) {
                case 1: case 2: case 3: {
                    composer.W(-437735832);
                    containerColor = ColorValue.withAlpha(((ThemeColors) composer.j(colorsEntry)).onSurface(), 0.38f);
                    break;
                }
                default: {
                    composer.W(-437734552);
                    containerColor = ((ThemeColors) composer.j(colorsEntry)).primaryContainer();
                    break;
                }
            }
            composer.p(false);
            final ColorMode mode3 = (ColorMode) composer.j(colorModeLocal);
            final int labelCase = mode3 == null ? -1 : ColorModeCases.byOrdinal[mode3.ordinal()];
            final long labelColor;
            switch (labelCase) {
                case 1: case 2: case 3: {
                    composer.W(-437731484);
                    labelColor = ((ThemeColors) composer.j(colorsEntry)).onSurface();
                    break;
                }
                default: {
                    composer.W(-437730322);
                    labelColor = ((ThemeColors) composer.j(colorsEntry)).onSurfaceVariant();
                    break;
                }
            }
            composer.p(false);
            final long checkedThumbColor = ((ThemeColors) composer.j(colorsEntry)).onPrimary();
            final long checkedTrackColor = ((ThemeColors) composer.j(colorsEntry)).primary();
            final long uncheckedThumbColor = ((ThemeColors) composer.j(colorsEntry)).outline();
            final long uncheckedTrackColor = ((ThemeColors) composer.j(colorsEntry)).surfaceContainerHighest();
            final long uncheckedBorderColor = ((ThemeColors) composer.j(colorsEntry)).outline();
            // All eight colors are compared without short-circuit, so the cached SwitchColors is replaced
            // when any single one changes.
            boolean colorsChanged = composer.e(iconColor) | composer.e(containerColor) | composer.e(labelColor) | composer.e(checkedThumbColor) | composer.e(checkedTrackColor) | composer.e(uncheckedThumbColor) | composer.e(uncheckedTrackColor) | composer.e(uncheckedBorderColor);
            Object value = composer.L();
            if (colorsChanged || value == emptyEntry) {
                value = new SwitchColors(iconColor, containerColor, labelColor, checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor);
                composer.g0(value);
            }

            final SwitchColors switchColors = (SwitchColors) value;
            final androidx.compose.runtime.State switchState = StateHelpers.rememberUpdated(switchHolder, composer);
            final boolean isEnabled = this.enabled;
            final ComposableLambda switchToggle = TaskRunner.composableLambda(-353467035, new TrailingSwitch(isEnabled, switchColors, thumbIcon, switchState), composer);
            boolean clickChanged = composer.f(switchState) | composer.g(true) | composer.g(isEnabled);
            Object onClickValue = composer.L();
            if (clickChanged || onClickValue == emptyEntry) {
                // Rebuilt when switchState or isEnabled changes; the middle argument is always true.
                onClickValue = new SwitchRowClick(isEnabled, switchState, 2);
                composer.g0(onClickValue);
            }

            final Function0 onCheckedChange = (Function0) onClickValue;
            final Role switchInteraction = new Role(2);
            // The call order here sets the order of the switch row, divider and card.
            SettingsRow.content(qk0.a, "自动检测更新", switchTitle, "打开模块时检测新版本", dynamicSubtitle, switchToggle, cardPadding, onCheckedChange, switchInteraction, composer, 102239280);
            SettingsScreensKt.Divider(0, composer);
            final boolean checking = this.checking;
            // Title and action text both follow checking, so they change together with onAction.
            final String title = checking ? "\u6b63\u5728\u68c0\u67e5\u66f4\u65b0" : "\u68c0\u67e5\u66f4\u65b0";
            final String linkText = "查看是否有新版本";
            final String actionText = this.checking ? "\u68c0\u67e5\u4e2d" : "\u68c0\u67e5";
            // No action while a check is running
            final Function0 onAction = this.checking ? null : this.onClick;
            SettingsScreensKt.SettingsCard(title, linkText, actionText, onAction, composer, 48);
        }
        else {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
