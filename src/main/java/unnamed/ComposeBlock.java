/*
 * Composable body that passes its captured controller, content lambda and changed flags to one of
 * two selection composables. Mode 0 calls selectionLayout, and any other mode calls
 * selectionOverlay. In both branches the captured flags are ORed with 1 and passed through
 * updateChangedFlags, and Unit is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposeBlock implements Function2 {
    public final int mode;
    public final SelectionController state;
    public final ComposableLambda scope;
    public final int changed;

    public ComposeBlock(SelectionController controller, ComposableLambda content, int changed, int mode) {
        this.mode = mode;
        this.state = controller;
        this.scope = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        ComposableLambda scope = this.scope;
        SelectionController state = this.state;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (mode) {
            case 0:
                SelectionComposables.selectionLayout(state, scope, composer, ComposerHelpers.updateChangedFlags(changed | 1));
                return unit;
            default:
                SelectionComposables.selectionOverlay(state, scope, composer, ComposerHelpers.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
