package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposeBlock implements Function2 {
    public final int mode;
    public final SelectionController state;
    public final ComposableLambda scope;
    public final int changed;

    /**
     * The constructor takes changed before mode, the reverse of the field order.
     */
    public ComposeBlock(SelectionController controller, ComposableLambda content, int i, int i2) {
        this.mode = i2;
        this.state = controller;
        this.scope = content;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        int i2 = this.changed;
        ComposableLambda scope = this.scope;
        SelectionController state = this.state;
        // The second argument is only unboxed as a null check; its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Mode 0 runs selectionLayout and any other mode runs selectionOverlay. Both pass the
        // stored flags with bit 0 set.
        switch (i) {
            case 0:
                SelectionComposables.selectionLayout(state, scope, composer, ComposerHelpers.updateChangedFlags(i2 | 1));
                return unit;
            default:
                SelectionComposables.selectionOverlay(state, scope, composer, ComposerHelpers.updateChangedFlags(i2 | 1));
                return unit;
        }
    }
}
