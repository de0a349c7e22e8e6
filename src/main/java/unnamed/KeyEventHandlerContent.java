/*
 * Builds a composed modifier that passes key events to a KeyEventHandler. Inside one replaceable
 * group it keeps a KeyEventState and a KeyEventFlags object across recompositions. It then builds
 * a KeyEventHandler from the captured fields plus those two objects. A function reference to that
 * handler's process method is remembered and rebuilt only when the composer reports the handler
 * changed. Slots are read in a fixed order, so the sequence of rememberedValue calls must not
 * change between compositions.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class KeyEventHandlerContent implements Function3 {
    /**
     * The dollar-named fields are captured values passed on unchanged to each new KeyEventHandler.
     */
    public final NavigatorInterface $canUseTasks;
    public final RootState $rootState;
    public final EventSource $ensureScrollView;
    public final boolean $isInteractive;
    public final boolean $hasRoot;
    public final FocusManager $focusManager;
    public final InputState $activityContext;
    public final Function1 $keyHandler;
    public final int $mode;

    public KeyEventHandlerContent(NavigatorInterface canUseTasks, RootState rootState, EventSource ensureScrollView, boolean isInteractive, boolean hasRoot, FocusManager focusManager, InputState activityContext, Function1 keyHandler, int mode) {
        this.$canUseTasks = canUseTasks;
        this.$rootState = rootState;
        this.$ensureScrollView = ensureScrollView;
        this.$isInteractive = isInteractive;
        this.$hasRoot = hasRoot;
        this.$focusManager = focusManager;
        this.$activityContext = activityContext;
        this.$keyHandler = keyHandler;
        this.$mode = mode;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        composer.startReplaceableGroup(851809892);
        Object rememberedValue = composer.rememberedValue();
        // Empty.INSTANCE marks an unfilled slot. The state is created on the first composition and
        // the same object is reused afterwards.
        if (rememberedValue == Empty.INSTANCE) {
            rememberedValue = new KeyEventState();
            composer.updateRememberedValue(rememberedValue);
        }
        KeyEventState keyEventState = (KeyEventState) rememberedValue;
        rememberedValue = composer.rememberedValue();
        if (rememberedValue == Empty.INSTANCE) {
            rememberedValue = new KeyEventFlags();
            composer.updateRememberedValue(rememberedValue);
        }
        // A new handler is built on every invocation; the changed check decides whether the
        // remembered callback must be replaced.
        KeyEventHandler keyEventHandler = new KeyEventHandler(this.$canUseTasks, this.$rootState, this.$ensureScrollView, this.$isInteractive, this.$hasRoot, keyEventState, this.$focusManager, this.$activityContext, (KeyEventFlags) rememberedValue, this.$keyHandler, this.$mode);
        boolean changed = composer.changed(keyEventHandler);
        rememberedValue = composer.rememberedValue();
        // Recreate the key callback whenever the handler changes.
        if (changed || rememberedValue == Empty.INSTANCE) {
            // Binds process as a one-argument function on this handler instance.
            rememberedValue = new FunctionReference(1, keyEventHandler, KeyEventHandler.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 0, 21);
            composer.updateRememberedValue(rememberedValue);
        }
        Modifier keyModifier = ModifierKt.composed((Function1) rememberedValue);
        // Closes the group opened at the start; the start and end calls must stay paired.
        composer.endGroup(false);
        return keyModifier;
    }
}
