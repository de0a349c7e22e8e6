/*
 * Composable content for a dialog column. It emits a padded column node holding a recheck button
 * and an about button, plus a third discard button when hasUnsavedChanges is set. The recheck
 * button's label and enabled state come from the checking and finishing flags of the CheckStatus.
 * Each button receives its own Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class SaveConfirmDialogContent implements Function3 {
    public final CheckStatus checkState;
    public final Function0 statusText;
    public final Function0 discardMessage;
    public final Function0 aboutText;
    public final boolean hasUnsavedChanges;

    /**
     * The parameter order differs from the field order: discardMessage comes first and the flag
     * comes last.
     */
    public SaveConfirmDialogContent(Function0 discardMessage, Function0 statusText, Function0 aboutText, CheckStatus checkState, boolean hasUnsavedChanges) {
        this.hasUnsavedChanges = hasUnsavedChanges;
        this.checkState = checkState;
        this.discardMessage = discardMessage;
        this.statusText = statusText;
        this.aboutText = aboutText;
    }


    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ScopeImpl scope = (ScopeImpl) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The body runs unless the composer allows skipping; otherwise the whole group is skipped.
        // With changed equal to 16, the second argument is false; with changed equal to 17 or 0,
        // it is true.
        if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
            EmptyModifier base = ModifierDefaults.empty;
            UiModifier padded = Paddings.padding(base, 0.0f, 20.0f, 0.0f, 0.0f, 13);
            MeasurePolicy column = Layouts.columnPolicy(new SpacedArrangement(8.0f, VerticalArrangement.TOP), HorizontalAlignment.START, composer, 6);
            int keyHash = Long.hashCode(composer.keyHash);
            androidx.compose.runtime.CompositionLocalMap locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
            NodeConstructor factory = NodeSetters.create;
            // Whether the node is created or reused depends on whether the composer is inserting.
            // The setters below then apply the policy, locals, key hash and modifier to that node.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(NodeSetters.measurePolicy, composer, column);
            NodeUpdater.set(NodeSetters.localMap, composer, locals);
            NodeUpdater.set(NodeSetters.keyHash, composer, keyHash);
            NodeUpdater.applyKeyHash(composer, NodeSetters.keyHashUpdate);
            NodeUpdater.set(NodeSetters.modifier, composer, materialized);
            CheckStatus status = this.checkState;
            boolean checking = status.checking;
            boolean finishing = status.finishing;
            // Checking takes precedence over finishing, and the third label shows only when
            // neither is set. In both busy states the button is disabled.
            String label = checking ? "正在检查"
                    : finishing ? "正在完成检查" : "重新检查";
            boolean enabled = !checking && !finishing;
            ButtonColors colors = ButtonColorsFactory.defaultColors(composer);
            StateFactory.actionButton(label, statusText, base, enabled, 0.0f, 0.0f, 0.0f, colors, null, null, composer, 384, 3952);
            // The about button is passed a constant false for its enabled argument.
            StateFactory.actionButton("关于", aboutText, base, false, 0.0f, 0.0f, 0.0f, null, null, null, composer, 390, 4088);
            composer.endGroup(true);
            if (hasUnsavedChanges) {
                // The two branches use distinct group keys so the composer can tell which one was
                // emitted; the else branch emits an empty group.
                composer.startGroup(500147169);
                // Discard is enabled only for a modified status that is neither checking nor
                // finishing.
                boolean discardEnabled = status.modified && !status.checking && !finishing;
                UiModifier discardModifier = Paddings.padding(base, 0.0f, 8.0f, 0.0f, 0.0f, 13);
                LocalKey local = ThemeLocals.colorScheme;
                // Both colors read primary from the theme color scheme, the second at 0.4 alpha.
                ButtonColors discardColors = ButtonColorsFactory.colors(((ThemeColors) composer.consume(local)).primary(),
                        ColorUtils.withAlpha(((ThemeColors) composer.consume(local)).primary(), 0.4f), composer, 3);
                StateFactory.actionButton("放弃未保存更改", discardMessage, discardModifier, discardEnabled, 0.0f, 0.0f, 0.0f, discardColors, null, null,
                        composer, 390, 3952);
                composer.endGroup(false);
            } else {
                composer.startGroup(500659816);
                composer.endGroup(false);
            }
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
