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
            final ys0 cardPadding = new ys0(20.0f, 16.0f, 20.0f, 16.0f);
            final Function1 switchHolder = this.stateHolder;
            final xb switchTitle = yb.a(composer);
            final Object colorsEntry = ThemeLocals.colorScheme;
            final long subtitleColor = ((ThemeColors) composer.j(colorsEntry)).onSurfaceVariant();
            final long subtitleDisabledColor = ((ThemeColors) composer.j(colorsEntry)).outline();
            // Uses | rather than || so composer.e runs for both colors on every pass, even when
            // the first already reports a change.
            boolean SubtitleChanged = composer.e(subtitleColor) | composer.e(subtitleDisabledColor);
            Object memoized = composer.L();
            final Object emptyEntry = Composer.Empty;
            // The cached xb is rebuilt only when a color changed or the slot still holds lk.a, and
            // is then stored back with g0.
            if (SubtitleChanged || memoized == emptyEntry) {
                final xb switchSubtitle = new xb(subtitleColor, subtitleDisabledColor);
                composer.g0(switchSubtitle);
                memoized = switchSubtitle;
            }
            final xb dynamicSubtitle = (xb) memoized;
            final ComposableLambda iconOrdinal = oo.d;
            final Object statusEntry = ok1.a;
            // A missing mode maps to -1 and takes the default branch
            final ch mode = (ch) composer.j(statusEntry);
            final int ordinal = mode == null ? -1 : pk0.$SwitchMap$unnamed$ch[mode.ordinal()];
            final long iconPair$ordinal;
            // Both branches read the same f() color; they differ only in the key passed to W.
            switch (ordinal) {
                case 1: case 2: case 3: {
                    composer.W(-437740186);
                    iconPair$ordinal = ((ThemeColors) composer.j(colorsEntry)).onPrimaryContainer();
                    break;
                }
                default: {
                    composer.W(-437738970);
                    iconPair$ordinal = ((ThemeColors) composer.j(colorsEntry)).onPrimaryContainer();
                    break;
                }
            }
            // Each W call in a switch is followed by one p(false); keep them paired when adding
            // branches.
            composer.p(false);
            final ch mode2 = (ch) composer.j(statusEntry);
            final int i2 = mode2 == null ? -1 : pk0.$SwitchMap$unnamed$ch[mode2.ordinal()];
            final long containerColor;
            switch (i2) {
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
            final ch mode3 = (ch) composer.j(statusEntry);
            final int i3 = mode3 == null ? -1 : pk0.$SwitchMap$unnamed$ch[mode3.ordinal()];
            final long labelColor;
            switch (i3) {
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
            // All eight colors are compared without short-circuit, so the cached af1 is replaced
            // when any single one changes.
            boolean equals = composer.e(iconPair$ordinal) | composer.e(containerColor) | composer.e(labelColor) | composer.e(checkedThumbColor) | composer.e(checkedTrackColor) | composer.e(uncheckedThumbColor) | composer.e(uncheckedTrackColor) | composer.e(uncheckedBorderColor);
            Object value = composer.L();
            if (equals || value == emptyEntry) {
                value = new af1(iconPair$ordinal, containerColor, labelColor, checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor);
                composer.g0(value);
            }

            final af1 switchColors = (af1) value;
            final androidx.compose.runtime.State switchState = StateHelpers.rememberUpdated(switchHolder, composer);
            final boolean isEnabled = this.enabled;
            final ComposableLambda SwitchToggle = TaskRunner.composableLambda(-353467035, new gf1(isEnabled, switchColors, iconOrdinal, switchState), composer);
            final boolean t2 = true;
            boolean changed$iv5 = composer.f(switchState) | composer.g(t2) | composer.g(isEnabled);
            Object changed$iv6 = composer.L();
            if (changed$iv5 || changed$iv6 == emptyEntry) {
                // Rebuilt when switchState or isEnabled changes; t2 is always true.
                changed$iv6 = new gm(isEnabled, switchState, 2);
                composer.g0(changed$iv6);
            }

            final Function0 onCheckedChange = (Function0) changed$iv6;
            final r11 switchInteraction = new r11(2);
            // The call order here sets the order of the switch row, divider and card.
            q80.a(qk0.a, "自动检测更新", switchTitle, "打开模块时检测新版本", dynamicSubtitle, SwitchToggle, cardPadding, onCheckedChange, switchInteraction, composer, 102239280);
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
