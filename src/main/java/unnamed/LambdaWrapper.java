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

    public LambdaWrapper(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object empty = Composer.Empty;
        switch (this.kind) {
            case 0: {
                DrawStateHolder stateHolder = (DrawStateHolder) this.target;
                LayoutScope layoutScope = (LayoutScope) obj;
                Composer composer = (Composer) obj2;
                int changedFlags = (Integer) obj3;
                layoutScope.getClass();
                // When the flags say the body may be skipped, skipToGroupEnd keeps the composer's
                // groups balanced.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
                    long contentColor = ((ColorValue) ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).contentColor.getValue()).value;
                    MutableState2 innerState = (MutableState2) stateHolder.innerState.getValue();

                    EmptyModifier baseModifier = Modifiers.empty;
                    Object handler = composer.rememberedValue();
                    // rememberedValue slots are read by position, so the order of remember calls
                    // in this branch must stay the same on every composition.
                    if (handler == empty) {
                        handler = EmptyHandlers.noop;
                        composer.updateRememberedValue(handler);
                    }
                    ChainableModifier pointerModifier = PointerInputs.pointerInput(baseModifier, Unit.INSTANCE, (PointerInputEventHandler) handler);
                    boolean changed = composer.changed(innerState) | composer.changedLong(contentColor);
                    Object drawBlock = composer.rememberedValue();
                    // The draw block is rebuilt only when innerState or contentColor changes;
                    // otherwise the remembered one is reused.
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
                String str = (String) this.target;
                ContentScope contentScope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int changedFlags = (Integer) obj3;

                contentScope.getClass();

                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
                    // The style read sits in its own replace group, which must close before text
                    // is emitted.
                    composer.startReplaceGroup(831474483);
                    TextStyle style = (TextStyle) ((TextStyles) composer.consume(LocalsHolder.textStyles)).bodyStyle.getValue();
                    composer.endGroup(false);
                    TextViews.text(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                CancelHandler handler = (CancelHandler) this.target;
                Throwable cause = (Throwable) obj;
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) obj3;
                // Only the cause is used; the second and third arguments are ignored.
                handler.onCancel(cause);
                return Unit.INSTANCE;
            }
            case 3: {
                TextFieldSession session = (TextFieldSession) this.target;
                int start = (Integer) obj;
                int end = (Integer) obj2;
                boolean silent = (Boolean) obj3;
                // Both ends are recorded before the editable check, so history still grows when
                // the session is read-only.
                if (!silent) {
                    session.history.record(start);
                }
                if (!silent) {
                    session.history.record(end);
                }
                if (!session.editable) {
                    return Boolean.FALSE;
                }
                long selection = session.value.selection;
                int unset = RangeConstants.unset;
                // selection packs start into the high 32 bits and end into the low 32. For
                // example, (3, 7) is 3L << 32 | 7. An unchanged range returns false without
                // notifying.
                if (start == (int) (selection >> 32) && end == (int) (selection & 4294967295L)) {
                    return Boolean.FALSE;
                }
                // Using min and max lets a reversed range such as start 7, end 3 pass the bounds
                // check.
                int rangeMin = Math.min(start, end);
                int rangeMax = Math.max(start, end);
                HandleMode none = HandleMode.None;
                // Out-of-range requests hide the toolbar and handles but leave the value
                // unchanged.
                if (rangeMin < 0 || rangeMax > session.value.annotated.text.length()) {
                    SelectionController controller = session.selectionController;
                    controller.setToolbarVisible(false);
                    controller.setHandleState(none);
                    return Boolean.FALSE;
                }
                // A collapsed or silent selection hides the toolbar; only a non-empty, non-silent
                // one enters selection mode.
                if (silent || start == end) {
                    SelectionController controller = session.selectionController;
                    controller.setToolbarVisible(false);
                    controller.setHandleState(none);
                } else {
                    SelectionController controller = session.selectionController;
                    controller.enterSelectionMode(true);
                }
                EditValue editValue = new EditValue(session.value.annotated, Ranges.range(start, end), null);
                session.host.onValueChange.invoke(editValue);
                return Boolean.TRUE;
            }
            case 4: {
                DragHandler dragHandler = (DragHandler) this.target;
                PointerChange previous = (PointerChange) obj;
                PointerChange current = (PointerChange) obj2;
                PackedOffset size = (PackedOffset) obj3;
                long position = current.position;
                // Only the current pointer position is dispatched; the previous change and the
                // size are ignored.
                dragHandler.dispatcher.dispatch(position, MarkerValue.none);
                return Unit.INSTANCE;
            }
            case 5: {
                PointerIconResolver pointerIconResolver = (PointerIconResolver) this.target;
                ChainableModifier modifier = (ChainableModifier) obj;
                Composer composer4 = (Composer) obj2;
                ((Integer) obj3).getClass();
                // The two startReplaceGroup calls are matched by the two endGroup calls below,
                // inner first.
                composer4.startReplaceGroup(-353972293);
                pointerIconResolver.getClass();
                composer4.startReplaceGroup(1257603829);

                Singletons element = Singletons.instance;

                composer4.endGroup(false);
                boolean changedInstance4 = composer4.changed(element);
                Object remembered = composer4.rememberedValue();
                // The indication is rebuilt only when Singletons.instance changes.
                if (changedInstance4 || remembered == empty) {
                    remembered = new ResolvedIndication();
                    composer4.updateRememberedValue(remembered);
                }
                ResolvedIndication indication = (ResolvedIndication) remembered;
                composer4.endGroup(false);
                return indication;
            }
            case 6: {
                OwnedLock lock = (OwnedLock) this.target;
                Throwable cause = (Throwable) obj;
                Unit unit = (Unit) obj2;
                kotlin.coroutines.CoroutineContext context4 = (kotlin.coroutines.CoroutineContext) obj3;

                // The owner is cleared before the release, and the release is called with a null
                // owner.
                OwnedLock.ownerUpdater.set(lock, null);
                lock.release(null);
                return Unit.INSTANCE;
            }
            case 7: {
                PermitPool permitPool = (PermitPool) this.target;
                Throwable cause = (Throwable) obj;
                Unit unit = (Unit) obj2;
                kotlin.coroutines.CoroutineContext context4 = (kotlin.coroutines.CoroutineContext) obj3;
                // Exactly one permit is released, whatever the cause.
                permitPool.releasePermit();
                return Unit.INSTANCE;
            }
            default: {
                SelectionController state = (SelectionController) this.target;
                ChainableModifier m = (ChainableModifier) obj;
                Composer composer2 = (Composer) obj2;
                ((Integer) obj3).getClass();
                composer2.startReplaceGroup(1980580247);

                ViewConfig viewConfiguration = (ViewConfig) composer2.consume(ViewConfig.local);
                // The drag offset starts at zero and is created once. The two callbacks below are
                // rebuilt only when state or the view configuration changes.
                Object dragOffsetState = composer2.rememberedValue();
                if (dragOffsetState == empty) {
                    dragOffsetState = ComposerHelpers.createMutableState(new PackedOffset(0L));
                    composer2.updateRememberedValue(dragOffsetState);
                }
                MutableState2 dragOffsetState2 = (MutableState2) dragOffsetState;

                boolean changedState = composer2.changedInstance(state);
                Object stateObs = composer2.rememberedValue();
                if (changedState || stateObs == empty) {
                    stateObs = new IndexedLambda(15, state, dragOffsetState2);
                    composer2.updateRememberedValue(stateObs);
                }
                Function0 stateCallback = (Function0) stateObs;

                boolean changedViewConfig = composer2.changed(viewConfiguration);
                Object updateObs = composer2.rememberedValue();
                if (changedViewConfig || updateObs == empty) {
                    updateObs = new OffsetUpdater(viewConfiguration, dragOffsetState2, 0);
                    composer2.updateRememberedValue(updateObs);
                }
                Function1 composeBlock2 = (Function1) updateObs;

                ModifierKey modifierKey = ModifierKeys.defaultKey;
                ChainableModifier nodeQ2 = SelectionComposables.attachHandlers(m, new CallbackPair(2, stateCallback, composeBlock2));

                composer2.endGroup(false);
                return nodeQ2;
            }
        }
    }

    public LambdaWrapper(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
    }
}
