/*
 * Two-argument Kotlin lambda that runs one of three composable bodies chosen by kind. It hands
 * that body the stored target and arg plus the composer passed at invoke time; the second invoke
 * argument is read only in the lazy item case.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class CompositionLambda implements Function2 {
    public final int kind;      // selects which composable is invoked
    public final Object target; // receiver handed to the composable
    public final int arg;       // changed flags or item index, depending on kind

    // Always kind 0; the index is not stored
    public CompositionLambda(ChainableModifier modifier, int index, int arg) {
        this.kind = 0;
        this.target = modifier;
        this.arg = arg;
    }

    public CompositionLambda(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            case 0: {
                ChainableModifier modifier = (ChainableModifier) this.target;
                Composer composer = (Composer) composerArg;
                // The modifier path always passes changed flags built from 1 and forwards arg as
                // its own last argument.
                ModifierContent.render(modifier, composer, ComposeRuntime.updateChangedFlags(1), this.arg);
                return Unit.INSTANCE;
            }

            case 1: {
                PointerHost pointerModifier = (PointerHost) this.target;
                Composer composer = (Composer) composerArg;
                // Here arg is ORed with 1 before it becomes the changed flags, so the low bit is
                // always set.
                DragMath.render(pointerModifier, composer, ComposeRuntime.updateChangedFlags(this.arg | 1));
                return Unit.INSTANCE;
            }

            default: {
                LazyBlock lazyContent = (LazyBlock) this.target;
                Composer composer = (Composer) composerArg;
                int changedFlags = (Integer) changed;
                // Runs the item only when the composer agrees; the second argument is true unless
                // the low two bits of the flags are exactly 2.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    SlotEntry entry = lazyContent.content.intervals.get(this.arg);
                    // Converts the global item index into one local to its interval, e.g. arg 7 in
                    // an interval starting at 5 gives local index 2.
                    int localIndex = this.arg - entry.startIndex;
                    ((Function4) entry.value.item).invoke(lazyContent.scope, localIndex, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
