/*
 * Kinds 0 and 1 are composable content, kind 5 and the default kind build composer-remembered
 * values for a modifier, kind 3 applies a text selection, kind 4 handles a pointer change, and
 * kinds 2, 6 and 7 take a Throwable and a coroutine context. The composable kinds cache objects in
 * the composer and compare rememberedValue with Composer.Empty to tell a first composition from a
 * later one. Kind 3 returns Boolean, kind 5 returns an indication, the default kind returns a
 * modifier, and the rest return Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/**
 * One Function3 that switches on kind. The type of target and of the three arguments
 * depends on kind, and a mismatch fails with ClassCastException.
 */
public final class LambdaWrapper implements Function3 {
    public final int kind;
    public final Object target;

    public LambdaWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Object empty = Composer.Empty;
        switch (this.kind) {
            // Draws a spacer whose background is painted by a DrawLambda holding the current inner
            // state and the theme's content color.
            case 0: {
                DrawStateHolder stateHolder = (DrawStateHolder) this.target;
                LayoutScope layoutScope = (LayoutScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;
                layoutScope.getClass();
                // When shouldExecute reports nothing to do, skipToGroupEnd keeps the previous
                // output instead of rebuilding it.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
                    long contentColor = ((ColorValue) ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).contentColor.getValue()).value;
                    MutableState2 innerState = (MutableState2) stateHolder.innerState.getValue();

                    EmptyModifier baseModifier = Modifiers.empty;
                    // Remembered without keys, so the same noop handler instance is passed to
                    // pointerInput on every recomposition.
                    Object handler = composer.rememberedValue();
                    if (handler == empty) {
                        handler = EmptyHandlers.noop;
                        composer.updateRememberedValue(handler);
                    }
                    ChainableModifier pointerModifier = PointerInputs.pointerInput(baseModifier, Unit.INSTANCE, (PointerInputEventHandler) handler);
                    // The non-short-circuit | makes both changed calls run, so both slots are
                    // checked; the draw lambda is rebuilt when either the inner state or the color
                    // differs.
                    boolean changed = composer.changed(innerState) | composer.changedLong(contentColor);
                    Object drawBlock = composer.rememberedValue();
                    if (changed || drawBlock == empty) {
                        drawBlock = new DrawLambda(innerState, contentColor, 1);
                        composer.updateRememberedValue(drawBlock);
                    }
                    ChainableModifier drawModifier = DrawModifiers.drawBehind(pointerModifier, (Function1) drawBlock);
                    Spacers.spacer(drawModifier, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Shows target as text in the body style read from the text styles local.
                String text = (String) this.target;
                ContentScope contentScope = (ContentScope) first;
                Composer composer = (Composer) second;
                int changedFlags = (Integer) third;

                contentScope.getClass();

                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
                    composer.startReplaceGroup(831474483);
                    TextStyle style = (TextStyle) ((TextStyles) composer.consume(LocalsHolder.textStyles)).bodyStyle.getValue();
                    composer.endGroup(false);
                    TextViews.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Only the Throwable reaches onCancel; the middle argument is never read and the
                // context is cast but unused.
                CancelHandler handler = (CancelHandler) this.target;
                Throwable cause = (Throwable) first;
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) third;
                handler.onCancel(cause);
                return Unit.INSTANCE;
            }
            case 3: {
                TextFieldSession session = (TextFieldSession) this.target;
                int start = (Integer) first;
                int end = (Integer) second;
                // A false silent flag records start and then end in history and lets a non-empty
                // range enter selection mode. A true flag skips history and always hides the
                // toolbar and handles.
                boolean silent = (Boolean) third;
                if (!silent) {
                    session.history.record(start);
                }
                if (!silent) {
                    session.history.record(end);
                }
                // A non-editable session still records history but rejects the change.
                if (!session.editable) {
                    return Boolean.FALSE;
                }
                long selection = session.value.selection;
                int unset = RangeConstants.unset;
                // The selection packs start in the high 32 bits and end in the low 32 bits. For
                // example, start 3 and end 7 against selection (3L << 32) | 7 returns FALSE
                // without calling onValueChange.
                if (start == (int) (selection >> 32) && end == (int) (selection & 4294967295L)) {
                    return Boolean.FALSE;
                }
                int rangeMin = Math.min(start, end);
                int rangeMax = Math.max(start, end);
                HandleMode none = HandleMode.None;
                // Bounds are checked on min and max, so a reversed range such as start 7 and end 3
                // is accepted. An offset equal to the text length is allowed, but a negative one
                // or one past the length hides the toolbar and handles and returns FALSE.
                if (rangeMin < 0 || rangeMax > session.value.annotated.text.length()) {
                    SelectionController controller = session.selectionController;
                    controller.setToolbarVisible(false);
                    controller.setHandleState(none);
                    return Boolean.FALSE;
                }
                // A collapsed range such as 5..5 hides the toolbar and handles; a real range turns
                // selection mode on.
                if (silent || start == end) {
                    SelectionController controller = session.selectionController;
                    controller.setToolbarVisible(false);
                    controller.setHandleState(none);
                } else {
                    SelectionController controller = session.selectionController;
                    controller.enterSelectionMode(true);
                }
                // The new value keeps the annotated text and replaces only the selection. TRUE
                // tells the caller the change was passed to the host.
                EditValue editValue = new EditValue(session.value.annotated, Ranges.range(start, end), null);
                session.host.onValueChange.invoke(editValue);
                return Boolean.TRUE;
            }
            case 4: {
                DragHandler dragHandler = (DragHandler) this.target;
                PointerChange previous = (PointerChange) first;
                PointerChange current = (PointerChange) second;
                PackedOffset size = (PackedOffset) third;
                // Only the current change's position is sent to the dispatcher; the first and
                // third arguments are cast but not used.
                long position = current.position;
                dragHandler.dispatcher.dispatch(position, MarkerValue.none);
                return Unit.INSTANCE;
            }
            case 5: {
                // Returns a ResolvedIndication remembered in the composer. Its key is the same
                // singleton each time, so one is created on first composition and then reused.
                PointerIconResolver pointerIconResolver = (PointerIconResolver) this.target;
                ChainableModifier modifier = (ChainableModifier) first;
                Composer composer = (Composer) second;
                ((Integer) third).getClass();
                // Two replace groups are opened here and closed by the two endGroup calls below in
                // reverse order; they must stay paired.
                composer.startReplaceGroup(-353972293);
                pointerIconResolver.getClass();
                composer.startReplaceGroup(1257603829);

                Singletons element = Singletons.instance;

                composer.endGroup(false);
                boolean changed = composer.changed(element);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new ResolvedIndication();
                    composer.updateRememberedValue(remembered);
                }
                ResolvedIndication indication = (ResolvedIndication) remembered;
                composer.endGroup(false);
                return indication;
            }
            case 6: {
                OwnedLock lock = (OwnedLock) this.target;
                Throwable cause = (Throwable) first;
                Unit unit = (Unit) second;
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) third;

                // The lock's owner is cleared through the atomic updater before release is called
                // with null.
                OwnedLock.ownerUpdater.set(lock, null);
                lock.release(null);
                return Unit.INSTANCE;
            }
            case 7: {
                PermitPool permitPool = (PermitPool) this.target;
                Throwable cause = (Throwable) first;
                Unit unit = (Unit) second;
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) third;
                // Gives one permit back to the pool, whatever the cause or context.
                permitPool.releasePermit();
                return Unit.INSTANCE;
            }
            default: {
                // Builds a modifier that attaches two callbacks, and both share one remembered
                // drag offset. The first is built from the selection controller, the second from
                // the view configuration.
                SelectionController state = (SelectionController) this.target;
                ChainableModifier modifier = (ChainableModifier) first;
                Composer composer = (Composer) second;
                ((Integer) third).getClass();
                composer.startReplaceGroup(1980580247);

                ViewConfig viewConfiguration = (ViewConfig) composer.consume(ViewConfig.local);
                Object dragOffsetState = composer.rememberedValue();
                // The drag offset state is created once, starting at 0, and both callbacks below
                // capture the same instance.
                if (dragOffsetState == empty) {
                    dragOffsetState = ComposerHelpers.createMutableState(new PackedOffset(0L));
                    composer.updateRememberedValue(dragOffsetState);
                }
                MutableState2 dragOffset = (MutableState2) dragOffsetState;

                // Each callback is rebuilt only when its own key changes: the controller instance
                // for the first, the view configuration for the second.
                boolean changedState = composer.changedInstance(state);
                Object stateCallbackSlot = composer.rememberedValue();
                if (changedState || stateCallbackSlot == empty) {
                    stateCallbackSlot = new IndexedLambda(15, state, dragOffset);
                    composer.updateRememberedValue(stateCallbackSlot);
                }
                Function0 stateCallback = (Function0) stateCallbackSlot;

                boolean changedViewConfig = composer.changed(viewConfiguration);
                Object updateCallbackSlot = composer.rememberedValue();
                if (changedViewConfig || updateCallbackSlot == empty) {
                    updateCallbackSlot = new OffsetUpdater(viewConfiguration, dragOffset, 0);
                    composer.updateRememberedValue(updateCallbackSlot);
                }
                Function1 updateCallback = (Function1) updateCallbackSlot;

                ModifierKey modifierKey = ModifierKeys.defaultKey;
                ChainableModifier handlersModifier = SelectionComposables.attachHandlers(modifier, new CallbackPair(2, stateCallback, updateCallback));

                composer.endGroup(false);
                return handlersModifier;
            }
        }
    }

    /**
     * The third argument is ignored, so this behaves like the two-argument constructor.
     */
    public LambdaWrapper(int kind, Object target, Object unused) {
        this.kind = kind;
        this.target = target;
    }
}
