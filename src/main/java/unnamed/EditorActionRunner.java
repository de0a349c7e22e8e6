/*
 * Implements a one-argument callback whose work is picked by the integer tag fixed at
 * construction; the owner, target and extra fields hold whatever objects that branch casts them
 * to. The branches cover a scroll-animation step that cancels its job when the scroll is not fully
 * consumed, drawing a text field's highlight and text, and building a selection menu and a text
 * context menu. Others add lifecycle and package-broadcast effects, save an auto-check setting,
 * register a navigation handler, enforce unique keys, run drag selection, advance a spring
 * animation and apply edit commands. Tag 12 passes the argument to runEditAction, which maps a key
 * command onto cursor moves, clipboard work, deletion, newline or tab input, and undo or redo. Any
 * tag not matched by a case, 13 or above included, runs the text context menu branch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.app.RemoteAction;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.textclassifier.TextClassification;

import io.github.selectionmenucontrol.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Each instance is one closure. The argument given to invoke must have the type that the tag's
 * branch casts it to, or a ClassCastException follows.
 */
public final class EditorActionRunner implements Function1 {
    /**
     * Chooses the switch branch in invoke. Tag 12 is sent on to runEditAction, and unmatched
     * values reach the default context-menu branch.
     */
    public final int tag;
    /**
     * First captured object. Its type depends on the tag, for example the scroll node for tag 0,
     * the field state for tag 1 and the activity for tags 4 and 7.
     */
    public final Object owner;
    /**
     * Second captured object, cast per branch. Tag 8 uses it uncast as a map key.
     */
    public final Object target;
    /**
     * Third captured object, cast per branch. Several branches treat it as a holder they write
     * results into.
     */
    public final Object extra;

    /**
     * Builds the tag-0 scroll-step closure. The context argument is accepted but never stored, so
     * branch 0 works only with the node, job and scope holder.
     */
    public EditorActionRunner(ScrollAnimatorNode owner, ScrollContext context, CancellableJob target, ScrollScopeHolder extra) {
        this.tag = 0;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    /**
     * General constructor used for all other tags. The caller must pair the tag with objects of
     * the types that branch casts to.
     */
    public EditorActionRunner(Object owner, Object target, Object extra, int tag) {
        this.tag = tag;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.tag) {
            case 0: {
                // One frame of a scroll animation: the requested float delta is dispatched to the
                // scroll scope, and the job is cancelled if less than the requested amount is
                // consumed.
                ScrollAnimatorNode node = (ScrollAnimatorNode) this.owner;
                CancellableJob job = (CancellableJob) this.target;
                ScrollScopeHolder scopeHolder = (ScrollScopeHolder) this.extra;
                float requested = (Float) obj;
                // The sign is flipped by reverseDirection, and the same factor is applied again to
                // the consumed value. When the dispatch consumes everything, consumed therefore
                // comes back with the same magnitude as requested.
                float direction;
                if (node.reverseDirection) {
                    direction = 1.0F;
                } else {
                    direction = -1.0F;
                }
                float scaled = direction * requested;
                ScrollLogic logic = node.scrollLogic;
                // Converts the scaled float into the logic's packed offset and applies its own
                // reversal before dispatch, so the scope sees the delta in its own axis
                // convention.
                long delta = logic.reverseIfNeeded(logic.toOffset(scaled));
                ScrollLogic scopeLogic = scopeHolder.logic;
                // Undoes that conversion on the consumed offset. For example, a request of 10
                // where the scope accepts only 4 pixels gives a consumed magnitude of 4.
                float consumed = logic.toFloat(logic.reverseIfNeeded(scopeLogic.dispatchScroll(scopeLogic.scrollScope, delta, 1))) * direction;
                // With 4 consumed of 10 requested, 4 < 10, so the animation job is cancelled
                // instead of pushing against an edge that no longer moves. Comparing absolute
                // values makes the check work for both scroll directions.
                if (Math.abs(consumed) < Math.abs(requested)) {
                    String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < "
                            + requested + ")";
                    // The cause is set to null, so the exception carries only the message naming
                    // the consumed and requested amounts.
                    CancellationException exception = new CancellationException(message);
                    exception.initCause(null);
                    job.cancel(exception);
                }
                return unit;
            }
            case 1: {
                UnspecifiedForeground unspecified = UnspecifiedForeground.INSTANCE;
                // Draw step for a text field: at most one highlight path is drawn (selection
                // preview, else deletion preview, else the real selection), then the laid-out text
                // is painted, clipped when it overflows its box.
                EditorFieldState fieldState = (EditorFieldState) this.owner;
                EditorValue value = (EditorValue) this.target;
                OffsetMapper offsetMapper = (OffsetMapper) this.extra;
                DrawingScope drawScope = (DrawingScope) obj;
                TextLayoutHolder layoutHolder = fieldState.getLayoutHolder();
                // With no layout yet there is nothing to measure or draw, so the whole step is
                // skipped and nothing is painted.
                if (layoutHolder != null) {
                    DrawCanvas canvas = drawScope.getDrawContext().getCanvas();
                    long selectionPreview = fieldState.selectionPreviewRange.getValue().packed;
                    long deletionPreview = fieldState.deletionPreviewRange.getValue().packed;
                    TextLayoutData layout = layoutHolder.layout;
                    ParagraphStack paragraphs = layout.multiParagraph;
                    LayoutInputData input = layout.input;
                    PaintWrapper paint = fieldState.highlightPaint;
                    long highlightColor = fieldState.highlightColor;
                    // Checks come in priority order, so a live selection preview hides both a
                    // deletion preview and the field's real selection in this frame.
                    if (!SelectionRange.isCollapsed(selectionPreview)) {
                        paint.setColor(highlightColor);
                        // The layout holds the transformed text, so the path is looked up with the
                        // transformed offsets.
                        int start = offsetMapper.originalToTransformed(SelectionRange.min(selectionPreview));
                        int end = offsetMapper.originalToTransformed(SelectionRange.max(selectionPreview));
                        // Offsets that differ before mapping can map to the same transformed
                        // offset, so equal mapped ends skip drawing an empty path.
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint);
                        }
                    } else if (!SelectionRange.isCollapsed(deletionPreview)) {
                        // The deletion preview is tinted from the text style's color, not from the
                        // field's highlight color.
                        long textColor = input.style.getColor();
                        ColorValue color = new ColorValue(textColor);
                        // a packed value of 16 stands for no color
                        if (textColor == 16L) {
                            color = null;
                        }
                        long baseColor;
                        if (color != null) {
                            baseColor = color.value;
                        } else {
                            baseColor = ColorValue.DEFAULT_COLOR;
                        }
                        // Keeps the hue and scales the alpha to a fifth. For example, a fully
                        // opaque text color gives a tint at alpha 0.2.
                        paint.setColor(ColorValue.withAlpha(baseColor, ColorValue.alpha(baseColor) * 0.2F));
                        int start = offsetMapper.originalToTransformed(SelectionRange.min(deletionPreview));
                        int end = offsetMapper.originalToTransformed(SelectionRange.max(deletionPreview));
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint);
                        }
                    } else if (!SelectionRange.isCollapsed(value.selection)) {
                        paint.setColor(highlightColor);
                        long selection = value.selection;
                        int start = offsetMapper.originalToTransformed(SelectionRange.min(selection));
                        int end = offsetMapper.originalToTransformed(SelectionRange.max(selection));
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint);
                        }
                    }
                    // The layout size packs the width in the high 32 bits and the height in the
                    // low 32 bits as ints.
                    long size = layout.size;
                    ParagraphStack stack = layout.multiParagraph;
                    boolean clip = false;
                    // Clipping is needed when the paragraphs are wider or taller than the laid-out
                    // box, or lines were cut by the line limit. An overflow mode of 3 turns
                    // clipping off even then.
                    if ((((int) (size >> 32)) < stack.width || stack.didExceedMaxLines || ((int) (size & 0xffffffffL)) < stack.height) && input.overflow != 3) {
                        clip = true;
                    }
                    if (clip) {
                        long clipSize = layout.size;
                        // Packs the int width and height, widened to float, into one long and
                        // builds a rect at offset zero with that size.
                        BoundsRect bounds = RectMath.fromOffsetAndSize(0L,
                                (long) Float.floatToRawIntBits((int) (clipSize >> 32)) << 32
                                | Float.floatToRawIntBits((int) (clipSize & 0xffffffffL)) & 0xffffffffL);
                        // The save here is matched by the restore in the finally block, so the
                        // clip is dropped even if painting throws.
                        canvas.save();
                        DrawCanvas.clipRect(canvas, bounds);
                    }
                    SpanStyleData spanStyle = input.style.spanStyle;
                    TextDecorationKind decoration = spanStyle.decoration;
                    ForegroundStyle foreground = spanStyle.foreground;
                    // Missing decoration, shadow and draw style fall back to none, none and fill,
                    // so the paint calls below never get null.
                    TextDecorationKind decorationOrNone = decoration == null ? TextDecorationKind.NONE : decoration;
                    ShadowSpec shadow = spanStyle.shadow;
                    ShadowSpec shadowOrNone = shadow == null ? ShadowSpec.NONE : shadow;
                    DrawStyleSpec drawStyle = spanStyle.drawStyle;
                    DrawStyleSpec drawStyleOrFill = drawStyle == null ? DrawStyles.FILL : drawStyle;
                    try {
                        BrushSpec brush = foreground.getBrush();
                        // A brush foreground is painted in one call over all paragraphs. The alpha
                        // is taken from the foreground unless it is the unspecified marker, which
                        // uses full opacity.
                        if (brush != null) {
                            ParagraphStack.paintWithBrush(paragraphs, canvas, brush, foreground != unspecified ? foreground.getAlpha() : 1.0F, shadowOrNone, decorationOrNone, drawStyleOrFill);
                        } else {
                            long color;
                            // Without a brush, the foreground's color is used, or the default
                            // color for the unspecified marker.
                            if (foreground != unspecified) {
                                color = foreground.getColor();
                            } else {
                                color = ColorValue.DEFAULT_COLOR;
                            }
                            // Paragraphs are painted one under another by moving the canvas down
                            // by each height. The save/restore pair undoes that total translation
                            // before the clip restore runs.
                            canvas.save();
                            ArrayList infos = paragraphs.infos;
                            int count = infos.size();
                            for (int i = 0; i < count; i++) {
                                ParagraphEntry entry = (ParagraphEntry) infos.get(i);
                                entry.paragraph.paint(canvas, color, shadowOrNone, decorationOrNone, drawStyleOrFill);
                                canvas.translate(0.0F, entry.paragraph.getHeight());
                            }
                            canvas.restore();
                        }
                    } finally {
                        if (clip) {
                            canvas.restore();
                        }
                    }
                }
                return unit;
            }
            case 2: {
                // Fills a menu scope from a prepared list of items, keeping list order. An item of
                // any other type adds nothing.
                MenuSpec menuSpec = (MenuSpec) this.owner;
                Context context = (Context) this.target;
                MenuController controller = (MenuController) this.extra;
                MenuScope menuScope = (MenuScope) obj;
                List items = menuSpec.items;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    MenuItemSpec item = (MenuItemSpec) items.get(i);
                    if (item instanceof ActionMenuItem) {
                        ActionMenuItem actionItem = (ActionMenuItem) item;
                        // The label and icon objects are given the item so they can read its
                        // fields when shown.
                        LabelContent label = new LabelContent(4, actionItem);
                        ComposableBlock icon;
                        // An icon attribute of 0 means no icon, so the item is added without one.
                        if (actionItem.iconAttr == 0) {
                            icon = null;
                        } else {
                            IconContent iconContent = new IconContent(0, actionItem);
                            icon = new ComposableBlock(-1930700965, true, iconContent);
                        }
                        MenuScope.addItem(menuScope, label, icon, new ItemClickAction(6, actionItem, controller), 6);
                    } else if (item instanceof ClassificationItem) {
                        // Classification entries need API level 28 or higher and a non-null
                        // context. Otherwise they are left out silently, with no placeholder
                        // entry.
                        if (Build.VERSION.SDK_INT >= 28) {
                            ClassificationItem classificationItem = (ClassificationItem) item;
                            if (context != null) {
                                int actionIndex = classificationItem.actionIndex;
                                TextClassification textClassification = classificationItem.classification;
                                // A negative index stands for the classification as a whole: its
                                // own label and icon, with a click handler that gets the context
                                // and the classification.
                                if (actionIndex < 0) {
                                    LabelContent label = new LabelContent(16, textClassification);
                                    Drawable drawable = textClassification.getIcon();
                                    ComposableBlock icon = null;
                                    if (drawable != null) {
                                        IconContent iconContent = new IconContent(1, drawable);
                                        icon = new ComposableBlock(-1123224187, true, iconContent);
                                    }
                                    MenuScope.addItem(menuScope, label, icon, new ItemClickAction(14, context, textClassification), 6);
                                } else {
                                    // A non-negative index picks one RemoteAction from the
                                    // classification. An index past the end of the action list
                                    // throws from get.
                                    RemoteAction remoteAction = textClassification.getActions().get(actionIndex);
                                    boolean isPrimary = actionIndex == 0;
                                    LabelContent label = new LabelContent(17, remoteAction);
                                    ComposableBlock icon = null;
                                    // The first action (index 0) always gets an icon; other
                                    // actions only when the action itself asks to show it.
                                    if (isPrimary || remoteAction.shouldShowIcon()) {
                                        IconContent iconContent = new IconContent(2, remoteAction);
                                        icon = new ComposableBlock(-1261173016, true, iconContent);
                                    }
                                    MenuScope.addItem(menuScope, label, icon, new TaggedAction(18, remoteAction), 6);
                                }
                            }
                        }
                    } else if (item instanceof MenuSeparator) {
                        // Separators are added straight to the entry list as a shared divider, not
                        // through addItem.
                        menuScope.entries.add(MenuEntries.DIVIDER);
                    }
                }
                return unit;
            }
            case 3: {
                LifecycleHost host = (LifecycleHost) this.owner;
                ObservedState state = (ObservedState) this.target;
                Function1 callback = (Function1) this.extra;
                EffectScope scope = (EffectScope) obj;
                // Adds a lifecycle observer to the host and returns a disposer holding the host,
                // the observer and the shared holder that the observer was also given.
                ObjectHolder holder = new ObjectHolder();
                // The holder is shared between the observer and the disposer, so whatever the
                // observer stores there is visible when the effect is disposed.
                LifecycleCallback observer = new LifecycleCallback(state, holder, callback, 0);
                host.lifecycle().addObserver(observer);
                return new EffectDisposer(host, observer, holder, 0);
            }
            case 4: {
                MainActivity mainActivity = (MainActivity) this.owner;
                UpdatePrompt updatePrompt = (UpdatePrompt) this.target;
                MutableValue autoCheckState = (MutableValue) this.extra;
                Boolean enabled = (Boolean) obj;
                boolean autoCheck = enabled;
                // Saves the auto-check choice under the "auto_check" key. apply() commits in the
                // background, so the stored value can lag the in-memory state for a moment.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("update_settings", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("auto_check", autoCheck);
                edit.apply();
                // The observable state is updated after the edit is queued, so the UI follows the
                // new choice at once.
                autoCheckState.setValue(enabled);
                // Turning auto-check off also marks the update prompt as dismissed. Turning it on
                // does not bring the prompt back.
                if (!autoCheck) {
                    updatePrompt.setDismissed(true);
                }
                return unit;
            }
            case 5: {
                AnimatableFloat animatableFloat = (AnimatableFloat) this.owner;
                Iterable directions = (List) this.target;
                List colors = (List) this.extra;
                DrawingScope drawScope = (DrawingScope) obj;
                float progress = ((Number) animatableFloat.getValue()).floatValue();
                if (!(progress >= 1.0F)) {
                    float radius = Math.min(Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.42F, drawScope.toPx(112.0F));
                    float remaining = 1.0F - progress;
                    float alpha = remaining * remaining;
                    int index = 0;
                    for (Object item : directions) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionHelpers.throwIndexOverflow();
                            throw null;
                        }
                        long direction = ((PackedOffset) item).packed;
                        int parity = index % 2;
                        float distance = radius * progress * (parity == 0 ? 1.0F : 0.76F);
                        long center = drawScope.getCenter();
                        int xBits = (int) (direction >> 32);
                        float dx = Float.intBitsToFloat(xBits) * distance;
                        int yBits = (int) (direction & 0xffffffffL);
                        float dyBase = Float.intBitsToFloat(yBits) * distance * 0.46F;
                        float dy = drawScope.toPx(10.0F) * progress * progress + dyBase;
                        long position = PackedOffset.plus(center,
                                (long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL);
                        long color = ColorValue.withAlpha(((ColorValue) colors.get(index % colors.size())).value, alpha);
                        float strokeSize = drawScope.toPx(parity == 0 ? 3.0F : 4.0F);
                        if (parity == 0) {
                            DrawingScope.drawCircle(strokeSize, 120, color, position, drawScope);
                        } else {
                            float perpX = Float.intBitsToFloat(yBits);
                            float perpY = -Float.intBitsToFloat(xBits);
                            long perpXBits = Float.floatToRawIntBits(perpX);
                            DrawingScope.drawLine(drawScope, color, position,
                                    PackedOffset.plus(position,
                                    PackedOffset.times(PackedOffset.times(Float.floatToRawIntBits(perpY) & 0xffffffffL | perpXBits << 32, strokeSize), 2.0F)),
                                    drawScope.toPx(2.0F), 480);
                        }
                        index = nextIndex;
                    }
                }
                return unit;
            }
            case 6: {
                NavEventState navState = (NavEventState) this.owner;
                NavEventHandler handler = (NavEventHandler) this.target;
                NavEventDispatcher dispatcher = (NavEventDispatcher) this.extra;
                EffectScope scope = (EffectScope) obj;
                // A state object can hold only one handler. A second registration throws
                // IllegalArgumentException before any field changes, so the first registration
                // stays in place.
                if (navState.handler != null) {
                    String message = "NavigationEventState '" + navState
                            + "' is already registered with a NavigationEventHandler '" + handler + "'.";
                    throw new IllegalArgumentException(message.toString());
                }
                // The handler is stored on the state before the dispatcher registration. The
                // returned DisposeAction gets both the handler and the state so that disposal can
                // reach each of them.
                navState.handler = handler;
                NavEventDispatcher.register(dispatcher, handler);
                return new DisposeAction(5, handler, navState);
            }
            case 7: {
                MainActivity mainActivity = (MainActivity) this.owner;
                MutableValue packageListState = (MutableValue) this.target;
                MutableValue companionState = (MutableValue) this.extra;
                // Seeds the flag from the activity's current phase, so an effect started while
                // already resumed knows this without waiting for an event.
                BooleanHolder resumed = new BooleanHolder();
                LifecycleTracker lifecycle = mainActivity.lifecycleTracker;
                resumed.value = lifecycle.currentPhase.compareTo(LifecyclePhase.RESUMED) >= 0;
                // The observer shares the resumed flag and both state values, so lifecycle events
                // and the flag stay in step.
                LifecycleCallback observer = new LifecycleCallback(resumed, packageListState, companionState, 1);
                PackageChangeReceiver receiver = new PackageChangeReceiver(mainActivity, packageListState);
                // Listens for packages being added, removed, changed or replaced. The "package"
                // data scheme is required because these broadcasts carry a package URI.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
                intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
                intentFilter.addDataScheme("package");
                // On API level 33 and higher the three-argument overload passes registration
                // flags, and older levels use the plain two-argument call.
                if (Build.VERSION.SDK_INT >= 33) {
                    mainActivity.registerReceiver(receiver, intentFilter, 4);
                } else {
                    mainActivity.registerReceiver(receiver, intentFilter);
                }
                lifecycle.addObserver(observer);
                // The disposer gets the activity, the observer and the receiver, so the disposal
                // side has everything it needs to remove both.
                return new EffectDisposer(mainActivity, observer, receiver, 1);
            }
            case 8: {
                // Registers a state entry under a key that must be unique. A key is accepted only
                // if it is not yet in the entries map.
                StateKeyRegistry registry = (StateKeyRegistry) this.owner;
                StateEntry entry = (StateEntry) this.extra;
                EffectScope scope = (EffectScope) obj;
                EffectDisposer disposer = null;
                KeyedStore entries = registry.entries;
                if (!entries.containsKey(this.target)) {
                    // A newly used key is taken out of the pending set before being stored, so it
                    // is not counted both as pending and as present.
                    registry.pendingKeys.remove(this.target);
                    entries.put(this.target, entry);
                    disposer = new EffectDisposer(registry, this.target, entry, 2);
                } else {
                    // A key already present is reported through the error reporter, and the branch
                    // returns null instead of a disposer.
                    ErrorReporter.failWithMessage(this.target, " was used multiple times ", "Key ");
                }
                return disposer;
            }
            case 9: {
                // Handles one pointer change while dragging: the selection is updated only when
                // the manager is enabled, the text is not empty, and a field state with a layout
                // exists.
                DragSelectionHandler dragHandler = (DragSelectionHandler) this.owner;
                ErrorReporter errorReporter = (ErrorReporter) this.target;
                BooleanHolder consumedFlag = (BooleanHolder) this.extra;
                PointerChange change = (PointerChange) obj;
                long position = change.position;
                FieldSelectionManager manager = (FieldSelectionManager) dragHandler.manager;
                EditorFieldState fieldState;
                boolean handled;
                // The assignment inside the condition keeps the field state checked for null
                // before its layout is read. An empty text stops the check before either is
                // touched.
                if (manager.isEnabled() && manager.getValue().text.content.length() != 0 && (fieldState = manager.fieldState) != null && fieldState.getLayoutHolder() != null) {
                    dragHandler.updateSelection(manager.getValue(), position, false, errorReporter);
                    handled = true;
                } else {
                    handled = false;
                }
                if (handled) {
                    // Only a handled change is consumed and flagged, so pointer events on a
                    // disabled or empty field still reach other handlers.
                    change.consume();
                    consumedFlag.value = true;
                }
                return unit;
            }
            case 10: {
                // One frame of a spring animation driven by frame times in nanoseconds. Returns
                // true once the value has settled on the target.
                LongHolder lastFrame = (LongHolder) this.owner;
                SpringMotion motion = (SpringMotion) this.target;
                Function1 onUpdate = (Function1) this.extra;
                long frameTime = (Long) obj;
                long previous = lastFrame.value;
                boolean finished;
                // A value of -1 marks that no frame has been seen yet. The first frame only
                // records its time and reports not finished, without calling onUpdate.
                if (previous == -1L) {
                    lastFrame.value = frameTime;
                    finished = false;
                } else {
                    // Nanoseconds are converted to seconds. Frames 16,666,667 ns apart give about
                    // 0.0167 s, which the clamp below cuts to 0.016.
                    float elapsed = (frameTime - previous) / 1E09F;
                    lastFrame.value = frameTime;
                    SpringParams params = motion.params;
                    if (params != null) {
                        // Clamping the step to between 0.001 and 0.016 seconds keeps a long pause
                        // from making one huge jump.
                        float step = OffsetPacker.clamp(elapsed, 0.001F, 0.016F);
                        double velocity = motion.velocity;
                        double current = motion.position;
                        double goal = motion.target;
                        double damping = params.damping;
                        double dt = step;
                        // The velocity is updated first and the position then moves by the new
                        // velocity. With position 0, target 100, velocity 0, stiffness 200,
                        // damping 10 and dt 0.016, velocity becomes 320 and position becomes 5.12.
                        double newPosition = dt * (motion.velocity = velocity * (1.0 - damping * dt) + (goal - current) * params.stiffness * dt) + current;
                        motion.position = newPosition;
                        double start = motion.start;
                        // Snaps to the target when the step passes it in the direction of travel,
                        // or when it is within 1.0 of it. Snapping also sets the velocity to zero,
                        // so the next frame does not overshoot.
                        if (start < goal && newPosition > goal || !(start <= goal) && !(newPosition >= goal)
                                || start == goal && Math.signum(motion.startVelocity) != Math.signum(motion.position) || Math.abs(motion.position - motion.target) < 1.0) {
                            motion.position = motion.target;
                            motion.velocity = 0.0;
                            finished = true;
                        } else {
                            finished = false;
                        }
                    } else {
                        finished = false;
                    }
                    onUpdate.invoke((float) motion.position);
                }
                return finished;
            }
            case 11: {
                // Applies a batch of edit commands: the processor computes the new value, an open
                // input session gets that value, and then the value-change callback is called.
                ChainNode processor = (ChainNode) this.owner;
                Function1 onValueChange = (Function1) this.target;
                ObjectHolder sessionHolder = (ObjectHolder) this.extra;
                List commands = (List) obj;
                InputSessionHandle session = (InputSessionHandle) sessionHolder.value;
                EditorValue newValue = processor.applyCommands(commands);
                // The session in the holder can be null when no input session is open. The value
                // is still sent to the callback in that case.
                if (session != null) {
                    session.updateState(null, newValue);
                }
                onValueChange.invoke(newValue);
                return unit;
            }
            case 12:
                return runEditAction(obj);
            default: {
                // Builds the text field's context menu: a separator, then cut, copy, paste, select
                // all and autofill entries where allowed, then another separator.
                FieldSelectionManager manager = (FieldSelectionManager) this.owner;
                UpdateContext updateContext = (UpdateContext) this.target;
                Context context = (Context) this.extra;
                MenuBuilder builder = (MenuBuilder) obj;
                EntryList entries = builder.entries;
                MenuSeparator separator = MenuSeparator.INSTANCE;
                entries.add(separator);
                // Cut needs a non-empty selection, an editable field and a clipboard.
                boolean canCut = !SelectionRange.isCollapsed(manager.getValue().selection) && manager.isEditable() && manager.clipboard != null;
                // The command, launcher and click objects are built whether or not the entry is
                // added. Only the entry itself depends on canCut, and the same holds for each
                // entry below.
                SelectionCommand cutCommand = new SelectionCommand(manager, null, 1);
                LaunchAction cutLaunch = new LaunchAction(updateContext, cutCommand, 1);
                Resources cutResources = context.getResources();
                MenuClick cutClick = new MenuClick(27, cutLaunch, null);
                if (canCut) {
                    Object key = MenuKeys.CUT;
                    String label = cutResources.getString(android.R.string.cut);
                    entries.add(new ActionMenuItem(key, label, android.R.attr.actionModeCutDrawable, cutClick));
                }
                // Copy needs a non-empty selection and a clipboard but works on read-only fields.
                boolean canCopy = !SelectionRange.isCollapsed(manager.getValue().selection) && manager.clipboard != null;
                SelectionCommand copyCommand = new SelectionCommand(manager, null, 2);
                LaunchAction copyLaunch = new LaunchAction(updateContext, copyCommand, 1);
                Resources copyResources = context.getResources();
                MenuClick copyClick = new MenuClick(27, copyLaunch, null);
                if (canCopy) {
                    Object key = MenuKeys.COPY;
                    String label = copyResources.getString(android.R.string.copy);
                    entries.add(new ActionMenuItem(key, label, android.R.attr.actionModeCopyDrawable, copyClick));
                }
                // Paste needs an editable field, a clipboard, and the clipboard-has-text state
                // reading true.
                boolean canPaste = manager.isEditable() && manager.clipboardHasText.getValue().booleanValue() && manager.clipboard != null;
                SelectionCommand pasteCommand = new SelectionCommand(manager, null, 3);
                LaunchAction pasteLaunch = new LaunchAction(updateContext, pasteCommand, 1);
                Resources pasteResources = context.getResources();
                MenuClick pasteClick = new MenuClick(27, pasteLaunch, null);
                if (canPaste) {
                    Object key = MenuKeys.PASTE;
                    String label = pasteResources.getString(android.R.string.paste);
                    entries.add(new ActionMenuItem(key, label, android.R.attr.actionModePasteDrawable, pasteClick));
                }
                // Select all is hidden only when the selection already covers the whole text. For
                // example, with 5 characters and selection 0..5 the length is 5, so the entry is
                // left out.
                boolean canSelectAll = SelectionRange.length(manager.getValue().selection) != manager.getValue().text.content.length();
                SelectionLambda selectAllFollowUp = new SelectionLambda(manager, 0);
                SelectionLambda selectAllAction = new SelectionLambda(manager, 1);
                Resources selectAllResources = context.getResources();
                // Select all is the one entry built with a second lambda alongside its click
                // action.
                MenuClick selectAllClick = new MenuClick(27, selectAllAction, selectAllFollowUp);
                if (canSelectAll) {
                    Object key = MenuKeys.SELECT_ALL;
                    String label = selectAllResources.getString(android.R.string.selectAll);
                    entries.add(new ActionMenuItem(key, label, android.R.attr.actionModeSelectAllDrawable, selectAllClick));
                }
                MenuActionType autofill = MenuActionType.Autofill;
                // Autofill is offered only in an editable field with a collapsed selection. Its
                // key, label and icon come from the autofill action type, not from fixed android
                // resources.
                boolean canAutofill = manager.isEditable() && SelectionRange.isCollapsed(manager.getValue().selection);
                SelectionLambda autofillAction = new SelectionLambda(manager, 2);
                Resources autofillResources = context.getResources();
                MenuClick autofillClick = new MenuClick(27, autofillAction, null);
                if (canAutofill) {
                    Object key = autofill.menuKey;
                    String label = autofillResources.getString(autofill.labelRes);
                    int iconAttr = autofill.iconAttr;
                    entries.add(new ActionMenuItem(key, label, iconAttr, autofillClick));
                }
                entries.add(separator);
                return unit;
            }
        }
    }

    /**
     * Runs one key command on the selection editor, selected by the command's ordinal. A branch
     * that finds nothing to do still returns Unit, except the default branch, which reports an
     * unreachable state and returns null.
     */
    private final Object runEditAction(Object obj) {
        // The command is read from owner, the key processor from target, and a flag holder from
        // extra that the newline and tab branches write to.
        KeyCommandKind command = (KeyCommandKind) this.owner;
        KeyInputProcessor processor = (KeyInputProcessor) this.target;
        BooleanHolder consumed = (BooleanHolder) this.extra;
        SelectionEditor editor = (SelectionEditor) obj;
        int ordinal = command.ordinal();
        Unit unit = Unit.INSTANCE;
        EditorValue restored = null;
        switch (ordinal) {
            // Moving left while a selection exists collapses it to its left edge instead of
            // moving, so the edge is the minimum offset for left-to-right text and the maximum for
            // right-to-left. A collapsed cursor moves one step left.
            case 0:
                // Clearing the remembered x position stops a later vertical move from snapping
                // back to an old column.
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    if (SelectionRange.isCollapsed(editor.selection)) {
                        editor.moveLeft();
                        return unit;
                    }
                    boolean ltr = editor.isLtr();
                    long selection = editor.selection;
                    if (ltr) {
                        int start = SelectionRange.min(selection);
                        editor.setSelection(start, start);
                        return unit;
                    }
                    int end = SelectionRange.max(selection);
                    editor.setSelection(end, end);
                }
                break;
            // The mirror of case 0. With a selection, it collapses to the right edge in
            // left-to-right text and to the left edge otherwise.
            case 1:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    if (SelectionRange.isCollapsed(editor.selection)) {
                        editor.moveRight();
                        return unit;
                    }
                    boolean ltr = editor.isLtr();
                    long selection = editor.selection;
                    if (ltr) {
                        int end = SelectionRange.max(selection);
                        editor.setSelection(end, end);
                        return unit;
                    }
                    int start = SelectionRange.min(selection);
                    editor.setSelection(start, start);
                    return unit;
                }
                break;
            // Moves to the next word boundary in left-to-right text and to the previous one in
            // right-to-left text. A null offset leaves the cursor where it is.
            case 2: {
                CursorMemory cursorMemory = editor.cursorMemory;
                cursorMemory.preferredX = null;
                StyledText source = editor.source;
                String str = source.content;
                String str2 = source.content;
                if (str.length() > 0) {
                    if (editor.isLtr()) {
                        cursorMemory.preferredX = null;
                        if (str2.length() > 0) {
                            Number offset = editor.nextWordOffset();
                            if (offset != null) {
                                int intValue = offset.intValue();
                                editor.setSelection(intValue, intValue);
                                return unit;
                            }
                        }
                        break;
                    }
                    cursorMemory.preferredX = null;
                    if (str2.length() > 0) {
                        Number offset = editor.prevWordOffset();
                        if (offset != null) {
                            int intValue = offset.intValue();
                            editor.setSelection(intValue, intValue);
                            return unit;
                        }
                    }
                }
                break;
            }
            // The mirror of case 2: previous word for left-to-right text, next word for
            // right-to-left text.
            case 3: {
                CursorMemory cursorMemory = editor.cursorMemory;
                cursorMemory.preferredX = null;
                StyledText source = editor.source;
                String str = source.content;
                String str2 = source.content;
                if (str.length() > 0) {
                    if (editor.isLtr()) {
                        cursorMemory.preferredX = null;
                        if (str2.length() > 0) {
                            Number offset = editor.prevWordOffset();
                            if (offset != null) {
                                int intValue = offset.intValue();
                                editor.setSelection(intValue, intValue);
                                return unit;
                            }
                        }
                        break;
                    }
                    cursorMemory.preferredX = null;
                    if (str2.length() > 0) {
                        Number offset = editor.nextWordOffset();
                        if (offset != null) {
                            int intValue = offset.intValue();
                            editor.setSelection(intValue, intValue);
                            return unit;
                        }
                    }
                }
                break;
            }
            // Paragraph moves and the line start and end moves are called directly, without the
            // empty-text check the other branches use.
            case 4:
                editor.moveToNextParagraph();
                return unit;
            case 5:
                editor.moveToPrevParagraph();
                return unit;
            case 6:
                editor.moveToLineStart();
                return unit;
            case 7:
                editor.moveToLineEnd();
                return unit;
            // Cases 8 and 9 choose line start or line end from the text direction, so the same key
            // goes to the visual left or right end of the line.
            case 8:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    if (editor.isLtr()) {
                        editor.moveToLineStart();
                        return unit;
                    }
                    editor.moveToLineEnd();
                    return unit;
                }
                break;
            case 9:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    if (editor.isLtr()) {
                        editor.moveToLineEnd();
                        return unit;
                    }
                    editor.moveToLineStart();
                    return unit;
                }
                break;
            // Line up and down need a layout. With no layout, or an empty text, the cursor stays
            // put.
            case 10:
                if (editor.source.content.length() > 0) {
                    TextLayoutData layout = editor.layout;
                    if (layout != null) {
                        int offset = editor.lineOffset(layout, -1);
                        editor.setSelection(offset, offset);
                        return unit;
                    }
                }
                break;
            case 11:
                if (editor.source.content.length() > 0) {
                    TextLayoutData layout = editor.layout;
                    if (layout != null) {
                        int offset = editor.lineOffset(layout, 1);
                        editor.setSelection(offset, offset);
                        return unit;
                    }
                }
                break;
            // These two ordinals do nothing and fall through to return Unit.
            case 12:
            case 48:
                break;
            // A page step asks the layout holder for the offset one page up or down, and the
            // selection collapses there.
            case 13:
                if (editor.source.content.length() > 0) {
                    TextLayoutHolder layoutHolder = editor.layoutHolder;
                    if (layoutHolder != null) {
                        int offset = editor.pageOffset(layoutHolder, -1);
                        editor.setSelection(offset, offset);
                        return unit;
                    }
                }
                break;
            case 14:
                if (editor.source.content.length() > 0) {
                    TextLayoutHolder layoutHolder = editor.layoutHolder;
                    if (layoutHolder != null) {
                        int offset = editor.pageOffset(layoutHolder, 1);
                        editor.setSelection(offset, offset);
                        return unit;
                    }
                }
                break;
            // Moves to offset 0 of the whole text. Case 16 moves to the end, where the offset
            // equals the text length, for example 12 for a 12-character text.
            case 15:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    editor.setSelection(0, 0);
                    return unit;
                }
                break;
            case 16: {
                editor.cursorMemory.preferredX = null;
                StyledText source = editor.source;
                if (source.content.length() > 0) {
                    int length = source.content.length();
                    editor.setSelection(length, length);
                    return unit;
                }
                break;
            }
            // Cases 17 to 19 pass straight to the processor's clipboard actions. Copy is called
            // with false.
            case 17:
                processor.clipboardActions.copy(false);
                return unit;
            case 18:
                processor.clipboardActions.paste();
                return unit;
            case 19:
                processor.clipboardActions.cut();
                return unit;
            // Each delete variant asks the editor for the commands that delete in its own way. A
            // null list means nothing to delete, and no command is applied.
            case 20: {
                List list = editor.deleteCommands(new DeleteAction(1));
                if (list != null) {
                    processor.applyCommands(list);
                    return unit;
                }
                break;
            }
            case 21: {
                List list = editor.deleteCommands(new DeleteAction(2));
                if (list != null) {
                    processor.applyCommands(list);
                    return unit;
                }
                break;
            }
            case 22: {
                List list = editor.deleteCommands(new DeleteAction(3));
                if (list != null) {
                    processor.applyCommands(list);
                    return unit;
                }
                break;
            }
            case 23: {
                List list = editor.deleteCommands(new DeleteAction(4));
                if (list != null) {
                    processor.applyCommands(list);
                    return unit;
                }
                break;
            }
            case 24: {
                List list = editor.deleteCommands(new DeleteAction(5));
                if (list != null) {
                    processor.applyCommands(list);
                    return unit;
                }
                break;
            }
            case 25: {
                List list = editor.deleteCommands(new DeleteAction(6));
                if (list != null) {
                    processor.applyCommands(list);
                    return unit;
                }
                break;
            }
            // Selects the whole text from 0 to its length. An empty text is left alone.
            case 26: {
                editor.cursorMemory.preferredX = null;
                StyledText source = editor.source;
                if (source.content.length() > 0) {
                    editor.setSelection(0, source.content.length());
                    return unit;
                }
                break;
            }
            // Cases 27 to 42 repeat the movement cases, but each ends with applySelectionMovement,
            // which runs even when the move was skipped for empty text or a missing layout.
            case 27:
                editor.moveLeft();
                editor.applySelectionMovement();
                return unit;
            case 28:
                editor.moveRight();
                editor.applySelectionMovement();
                return unit;
            case 29:
                if (editor.source.content.length() > 0) {
                    TextLayoutData layout = editor.layout;
                    if (layout != null) {
                        int offset = editor.lineOffset(layout, -1);
                        editor.setSelection(offset, offset);
                    }
                }
                editor.applySelectionMovement();
                return unit;
            case 30:
                if (editor.source.content.length() > 0) {
                    TextLayoutData layout = editor.layout;
                    if (layout != null) {
                        int offset = editor.lineOffset(layout, 1);
                        editor.setSelection(offset, offset);
                    }
                }
                editor.applySelectionMovement();
                return unit;
            case 31:
                if (editor.source.content.length() > 0) {
                    TextLayoutHolder layoutHolder = editor.layoutHolder;
                    if (layoutHolder != null) {
                        int offset = editor.pageOffset(layoutHolder, -1);
                        editor.setSelection(offset, offset);
                    }
                }
                editor.applySelectionMovement();
                return unit;
            case 32:
                if (editor.source.content.length() > 0) {
                    TextLayoutHolder layoutHolder = editor.layoutHolder;
                    if (layoutHolder != null) {
                        int offset = editor.pageOffset(layoutHolder, 1);
                        editor.setSelection(offset, offset);
                    }
                }
                editor.applySelectionMovement();
                return unit;
            case 33:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    editor.setSelection(0, 0);
                }
                editor.applySelectionMovement();
                return unit;
            case 34: {
                editor.cursorMemory.preferredX = null;
                StyledText source = editor.source;
                if (source.content.length() > 0) {
                    int length = source.content.length();
                    editor.setSelection(length, length);
                }
                editor.applySelectionMovement();
                return unit;
            }
            case 35: {
                CursorMemory cursorMemory = editor.cursorMemory;
                cursorMemory.preferredX = null;
                StyledText source = editor.source;
                String str = source.content;
                String str2 = source.content;
                if (str.length() > 0) {
                    if (editor.isLtr()) {
                        cursorMemory.preferredX = null;
                        if (str2.length() > 0) {
                            Number offset = editor.prevWordOffset();
                            if (offset != null) {
                                int intValue = offset.intValue();
                                editor.setSelection(intValue, intValue);
                            }
                        }
                    } else {
                        cursorMemory.preferredX = null;
                        if (str2.length() > 0) {
                            Number offset = editor.nextWordOffset();
                            if (offset != null) {
                                int intValue = offset.intValue();
                                editor.setSelection(intValue, intValue);
                            }
                        }
                    }
                }
                editor.applySelectionMovement();
                return unit;
            }
            case 36: {
                CursorMemory cursorMemory = editor.cursorMemory;
                cursorMemory.preferredX = null;
                StyledText source = editor.source;
                String str = source.content;
                String str2 = source.content;
                if (str.length() > 0) {
                    if (editor.isLtr()) {
                        cursorMemory.preferredX = null;
                        if (str2.length() > 0) {
                            Number offset = editor.nextWordOffset();
                            if (offset != null) {
                                int intValue = offset.intValue();
                                editor.setSelection(intValue, intValue);
                            }
                        }
                    } else {
                        cursorMemory.preferredX = null;
                        if (str2.length() > 0) {
                            Number offset = editor.prevWordOffset();
                            if (offset != null) {
                                int intValue = offset.intValue();
                                editor.setSelection(intValue, intValue);
                            }
                        }
                    }
                }
                editor.applySelectionMovement();
                return unit;
            }
            case 37:
                editor.moveToNextParagraph();
                editor.applySelectionMovement();
                return unit;
            case 38:
                editor.moveToPrevParagraph();
                editor.applySelectionMovement();
                return unit;
            case 39:
                editor.moveToLineStart();
                editor.applySelectionMovement();
                return unit;
            case 40:
                editor.moveToLineEnd();
                editor.applySelectionMovement();
                return unit;
            case 41:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    if (editor.isLtr()) {
                        editor.moveToLineStart();
                    } else {
                        editor.moveToLineEnd();
                    }
                }
                editor.applySelectionMovement();
                return unit;
            case 42:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    if (editor.isLtr()) {
                        editor.moveToLineEnd();
                    } else {
                        editor.moveToLineStart();
                    }
                }
                editor.applySelectionMovement();
                return unit;
            // Collapses any selection to its end offset, keeping the remembered column cleared
            // like the other horizontal moves.
            case 43:
                editor.cursorMemory.preferredX = null;
                if (editor.source.content.length() > 0) {
                    long selection = editor.selection;
                    // collapse the selection to its end
                    int end = (int) (selection & 0xffffffffL);
                    editor.setSelection(end, end);
                    return unit;
                }
                break;
            // In a multi-line field Enter inserts a newline through the usual command path.
            case 44: {
                if (!processor.singleLine) {
                    processor.applyCommands(CollectionHelpers.listOf(new CommitText("\n", 1)));
                    return unit;
                }
                // In a single-line field Enter runs the field's IME action, and the flag holder
                // records whether the keyboard action handled it.
                ImeActionHandler imeHandler = processor.fieldState.imeHandler;
                int imeAction = processor.imeAction;
                consumed.value = imeHandler.delegate.keyboardActions.perform(imeAction);
                return unit;
            }
            case 45:
                // Tab inserts a tab character only in multi-line fields. In a single-line field
                // the flag is set to false to show the key was not used.
                if (!processor.singleLine) {
                    processor.applyCommands(CollectionHelpers.listOf(new CommitText("\t", 1)));
                    return unit;
                }
                consumed.value = false;
                return unit;
            case 46: {
                // The current editor state is recorded first, so the text being undone is on the
                // stack before it is popped.
                UndoHistory history = processor.undoHistory;
                if (history != null) {
                    history.record(EditorValue.copyOf(editor.originalValue, editor.source, editor.selection, 4));
                }
                UndoHistory undoHistory = processor.undoHistory;
                if (undoHistory != null) {
                    ChainNode top = undoHistory.undoStack;
                    if (top != null) {
                        ChainNode below = top.next;
                        // Undo needs at least two entries. With undo stack C, B, A (C on top), C
                        // moves onto the redo stack, B becomes the top, and B is restored. A
                        // single entry is never popped.
                        if (below != null) {
                            undoHistory.undoStack = below;
                            // The stored-length total drops by the popped entry's text length,
                            // keeping it equal to the sum over the undo stack.
                            undoHistory.storedLength -= ((EditorValue) top.payload).text.content.length();
                            EditorValue undone = (EditorValue) top.payload;
                            ChainNode redoStack = undoHistory.redoStack;
                            undoHistory.redoStack = new ChainNode(26, redoStack, undone);
                            restored = (EditorValue) below.payload;
                        }
                    }
                    if (restored != null) {
                        // The restored value reaches the field through the processor's
                        // value-change callback, not through edit commands.
                        processor.onValueChange.invoke(restored);
                        return unit;
                    }
                }
                break;
            }
            case 47: {
                UndoHistory history = processor.undoHistory;
                if (history != null) {
                    // Redo pops the top of the redo stack, pushes it back on the undo stack, adds
                    // its text length to the total, and restores it. An empty redo stack does
                    // nothing.
                    ChainNode top = history.redoStack;
                    if (top != null) {
                        history.redoStack = top.next;
                        EditorValue redone = (EditorValue) top.payload;
                        ChainNode undoStack = history.undoStack;
                        history.undoStack = new ChainNode(26, undoStack, redone);
                        int storedLength = history.storedLength;
                        history.storedLength = redone.text.content.length() + storedLength;
                        restored = (EditorValue) top.payload;
                    }
                    if (restored != null) {
                        processor.onValueChange.invoke(restored);
                        return unit;
                    }
                }
                break;
            }
            default:
                // An ordinal not handled above is reported as unreachable, and the method returns
                // null instead of Unit.
                ErrorReporter.unreachable();
                return null;
        }
        return unit;
    }
}
