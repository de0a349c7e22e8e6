/*
 * Renders one row of a reorderable list as a four-argument function taking the item scope, the row
 * index, the composer and the change flags. It reads the item at the index and works out why the
 * row cannot move. When the list is editable it builds option menu entries and move-up/down
 * callbacks. It then chains animation, layer and positioning modifiers and hands everything to
 * ComposeUtilsKt.ListItemRow. The MutableState2 fields are shared state captured into the
 * callbacks; each callback is cached in the composer and rebuilt only when one of its key inputs
 * changes. Groups and remembered values are read in a fixed sequence, and every branch opens and
 * closes its own group, so that sequence must be kept.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import io.github.selectionmenucontrol.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MenuItemComposable implements Function4 {

    /**
     * Indexed directly by the index argument, so the index must be in range.
     */
    public final List items;
    /**
     * first holds the set of keys treated as hidden; third maps a key to the string passed to the
     * row as its header argument.
     */
    public final SyncScope selectionState;
    /**
     * positions maps a key to its position, and the size of visibleIds bounds the move-down check.
     */
    public final OrderIndex layoutState;
    public final boolean editable;
    public final ListScrollState theme;
    public final boolean enabled;
    public final SettingsViewModel dragState;
    public final MainActivity activity;
    public final ReorderController moveHandler;
    public final MutableState2 dragOffset;
    public final MutableState2 itemPosition;
    public final MutableState2 pinnedState;
    public final MutableState2 scrollState;
    public final MutableState2 animatedOffset;
    public final MutableState2 hiddenState;
    public final MutableState2 highlightState;
    public final MutableState2 indicatorState;
    public final MutableState2 elevation;
    public final MutableState2 visibility;
    public final MutableState2 hintState;

    /**
     * Parameters are stored in field declaration order; the eleven MutableState2 arguments map
     * positionally onto dragOffset through hintState.
     */
    public MenuItemComposable(List list,
                              SyncScope syncScope,
                              OrderIndex itemState,
                              boolean z,
                              ListScrollState theme,
                              boolean z2,
                              SettingsViewModel dragState,
                              MainActivity mainActivity,
                              ReorderController moveHandler,
                              MutableState2 mutableState2,
                              MutableState2 mutableState22,
                              MutableState2 mutableState23,
                              MutableState2 mutableState24,
                              MutableState2 mutableState25,
                              MutableState2 mutableState26,
                              MutableState2 mutableState27,
                              MutableState2 mutableState28,
                              MutableState2 mutableState29,
                              MutableState2 mutableState30,
                              MutableState2 mutableState31) {
        this.items = list;
        this.selectionState = syncScope;
        this.layoutState = itemState;
        this.editable = z;
        this.theme = theme;
        this.enabled = z2;
        this.dragState = dragState;
        this.activity = mainActivity;
        this.moveHandler = moveHandler;
        this.dragOffset = mutableState2;
        this.itemPosition = mutableState22;
        this.pinnedState = mutableState23;
        this.scrollState = mutableState24;
        this.animatedOffset = mutableState25;
        this.hiddenState = mutableState26;
        this.highlightState = mutableState27;
        this.indicatorState = mutableState28;
        this.elevation = mutableState29;
        this.visibility = mutableState30;
        this.hintState = mutableState31;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object flagsArg) {
        // Arguments arrive as Objects; the index and flags are unboxed through Number, so any
        // numeric box works.
        ItemScope itemScope = (ItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int dirtyFlags = ((Number) flagsArg).intValue();

        List itemList = this.items;
        SyncScope syncScope = this.selectionState;
        Set selectedKeys = (Set) syncScope.first;

        // Flag values 2 and 4 describe the scope argument: if the caller left both clear, the
        // composer is asked and 4 (changed) or 2 (unchanged) is recorded. Values 16 and 32 do the
        // same for the index.
        if ((dirtyFlags & 6) == 0) {
            dirtyFlags |= composer.changed(itemScope) ? 4 : 2;
        }
        if ((dirtyFlags & 48) == 0) {
            dirtyFlags |= composer.changed(index) ? 32 : 16;
        }

        // Mask 147 keeps the values 1, 2, 4, 16, 32 and 128. The masked flags equal 146 only when
        // scope and index are both marked unchanged (2 and 16), 128 is set and the lowest bit is
        // clear; otherwise the second argument is true. shouldExecute also receives that lowest
        // bit.
        boolean shouldRender = composer.shouldExecute(dirtyFlags & 1, (dirtyFlags & 147) != 146);
        if (!shouldRender) {
            // When skipped, the rest of this group is passed over and no callback is rebuilt.
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        ListItem itemData = (ListItem) itemList.get(index);
        // Closed by the final endGroup before the return.
        composer.startGroup(-1126435993);

        String key = itemData.id;
        boolean isFixed = itemData.fixed;
        boolean isSortable = itemData.sortable;
        boolean isHidden = selectedKeys.contains(key);

        Map itemIndexMap = (Map) syncScope.third;
        String stickyHeader = (String) itemIndexMap.get(key);

        // Checked in priority order: fixed, then not sortable, then hidden. The first match
        // supplies the Chinese reason text, and null means the row may move. A fixed, hidden item
        // reports the fixed reason.
        String disabledReason;
        if (isFixed) {
            disabledReason = "位置由系统固定，不能移动";
        } else if (!isSortable) {
            disabledReason = "排序检测不可用";
        } else {
            if (isHidden) {
                disabledReason = "已隐藏，取消隐藏后可移动";
            } else {
                disabledReason = null;
            }
        }

        OrderIndex layoutState = this.layoutState;
        LinkedHashMap stickyIndexMap = layoutState.positions;
        List insertAfterIndex = layoutState.visibleIds;

        Integer stickyIndexValue = (Integer) stickyIndexMap.get(key);
        // Keys missing from positions get -1, which fails both the up check (> 0) and the down
        // check (>= 0).
        int stickyIndex = stickyIndexValue != null ? stickyIndexValue.intValue() : -1;

        MutableState2 pressedState = this.elevation;
        MutableState2 dragHandleState = this.indicatorState;
        MutableState2 dismissedState = this.hiddenState;
        MutableState2 activeAnchorState = this.visibility;
        MutableState2 headerAnchorState = this.highlightState;
        MutableState2 shakeState = this.animatedOffset;
        MutableState2 ripplePositionState = this.pinnedState;
        MutableState2 itemSizeState = this.itemPosition;
        MutableState2 dragDeltaState = this.dragOffset;
        MainActivity mainActivity = this.activity;
        boolean editable = this.editable;
        ListScrollState theme = this.theme;
        SettingsViewModel dragState = this.dragState;

        // rememberedValue returns this sentinel when nothing has been stored yet, which forces
        // each lambda to be built the first time.
        Object sentinel = Composer.Empty;

        List menuEntries;
        if (editable) {
            // Only editable rows get menu entries. Each optional entry opens a group on both
            // branches under different keys, so the sequence of groups stays balanced.
            composer.startGroup(-1125929330);

            java.util.ArrayList builder = new java.util.ArrayList();

            // The first entry, labelled for renaming, is offered only when the row is not hidden.
            if (!isHidden) {
                composer.startGroup(-1375470314);
                boolean keyChanged1 = composer.changed(editable);
                boolean keyChanged2 = composer.changed(dragDeltaState) | keyChanged1;
                boolean keyChanged3 = composer.changedInstance(dragState) | keyChanged2;
                boolean keyChanged4 = composer.changed(itemSizeState) | keyChanged3;
                boolean keyChanged5 = composer.changed(ripplePositionState) | keyChanged4;
                boolean keyChanged6 = composer.changed(itemData) | keyChanged5;
                Object rememberedVal1 = composer.rememberedValue();
                // Plain | rather than || makes every changed call run on each pass, whatever
                // earlier calls returned. The lambda is rebuilt when any key changed or nothing is
                // stored yet.
                boolean keysChanged = keyChanged6 != false | (rememberedVal1 == sentinel);

                if (keysChanged) {
                    // Last argument 1 here; the long-press action below uses the same inputs with
                    // last argument 0.
                    rememberedVal1 = new ItemOptionsLambda(
                            itemData, editable, dragState, dragDeltaState,
                            this.scrollState, shakeState, itemSizeState, ripplePositionState, 1);
                    composer.updateRememberedValue(rememberedVal1);
                }

                Function0 onClick = (Function0) rememberedVal1;
                MenuEntry entry = new MenuEntry("修改菜单名称", onClick);
                builder.add(entry);
            } else {
                composer.startGroup(310155693);
            }
            composer.endGroup(false);

            // Same test as isHidden, so moveBlocked is true exactly when disabledReason is
            // non-null.
            boolean isExcluded = selectedKeys.contains(itemData.id);
            boolean moveBlocked = !isSortable || isFixed || isExcluded;

            if (moveBlocked) {
                composer.startGroup(310535629);
                composer.endGroup(false);
            } else {
                composer.startGroup(310222343);

                // Move up needs a known position above 0.
                if (stickyIndex > 0) {
                    composer.startGroup(-1375464706);
                    boolean keyChanged1 = composer.changedInstance(dragState);
                    boolean keyChanged2 = composer.changedInstance(layoutState) | keyChanged1;
                    boolean keyChanged3 = composer.changed(theme) | keyChanged2;
                    boolean keyChanged4 = composer.changedInstance(mainActivity) | keyChanged3;
                    boolean keyChanged5 = composer.changed(itemData) | keyChanged4;
                    Object rememberedVal2 = composer.rememberedValue();
                    boolean keysChanged = keyChanged5 != false | (rememberedVal2 == sentinel);

                    if (keysChanged) {
                        rememberedVal2 = new MoveLambda(
                                itemData, dragState,
                                dismissedState, headerAnchorState, dragHandleState,
                                pressedState, activeAnchorState,
                                layoutState, theme, mainActivity, shakeState, 2);
                        composer.updateRememberedValue(rememberedVal2);
                    }

                    Function0 onClick = (Function0) rememberedVal2;
                    MenuEntry entry = new MenuEntry("上移", onClick);
                    builder.add(entry);
                } else {
                    composer.startGroup(310337229);
                }
                composer.endGroup(false);

                boolean hasNextItem = false;
                // Move down needs a known position before the last visible one: with 5 visible
                // ids, positions 0 to 3 qualify and 4 does not. An empty visibleIds gives a bound
                // of -1, so no position qualifies.
                if (stickyIndex >= 0 && stickyIndex < (insertAfterIndex.size() - 1)) {
                    hasNextItem = true;
                }

                if (hasNextItem) {
                    composer.startGroup(-1375459363);
                    boolean keyChanged1 = composer.changedInstance(dragState);
                    boolean keyChanged2 = composer.changedInstance(layoutState) | keyChanged1;
                    boolean keyChanged3 = composer.changed(theme) | keyChanged2;
                    boolean keyChanged4 = composer.changedInstance(mainActivity) | keyChanged3;
                    boolean keyChanged5 = composer.changed(itemData) | keyChanged4;
                    Object rememberedVal3 = composer.rememberedValue();
                    boolean keysChanged = keyChanged5 != false | (rememberedVal3 == sentinel);

                    if (keysChanged) {
                        // The menu's move-down lambda uses last argument 3 and the menu's move-up
                        // lambda uses 2; the direct up and down callbacks below use 0 and 1.
                        rememberedVal3 = new MoveLambda(
                                itemData, dragState,
                                dismissedState, headerAnchorState, dragHandleState,
                                pressedState, activeAnchorState,
                                layoutState, theme, mainActivity, shakeState, 3);
                        composer.updateRememberedValue(rememberedVal3);
                    }

                    Function0 onClick = (Function0) rememberedVal3;
                    MenuEntry entry = new MenuEntry("下移", onClick);
                    builder.add(entry);
                } else {
                    composer.startGroup(310501901);
                }
                composer.endGroup(false);
                // Closes the group opened for the movable case.
                composer.endGroup(false);
            }

            menuEntries = builder;
            composer.endGroup(false);
        } else {
            composer.startGroup(1072075144);
            composer.endGroup(false);
            // Non-editable rows get a shared empty list and no menu lambdas.
            menuEntries = java.util.Collections.EMPTY_LIST;
        }

        // The row counts as selected when the highlight state holds a DragSnapshot whose key
        // equals this row's key.
        DragSnapshot highlightValue = (DragSnapshot) headerAnchorState.getValue();
        String anchorItemKey1 = highlightValue != null ? highlightValue.key : null;
        boolean isSelected = TaskRunner.areEqual(anchorItemKey1, key);

        PendingReorder dragHighlight = (PendingReorder) shakeState.getValue();
        PendingReorder claimedDragHighlight = null;
        // A pending reorder applies only to the row whose key matches it; other rows see null.
        if (dragHighlight != null && dragHighlight.key.equals(key)) {
            claimedDragHighlight = dragHighlight;
        }

        ChainableModifier animationModifier;
        // The selected row gets no base modifier. A row with a matching pending reorder gets
        // withLayer over a TargetValue of 1.0 driven by HighlightLambda. Every other row gets a
        // spring spec.
        if (isSelected) {
            composer.startGroup(1072083877);
            composer.endGroup(false);
            animationModifier = EmptyModifier.INSTANCE;
        } else if (claimedDragHighlight != null) {
            composer.startGroup(1072087000);
            TargetValue animationValue = new TargetValue(1.0f);

            boolean keyChanged1 = composer.changed(theme);
            boolean keyChanged2 = composer.changedInstance(claimedDragHighlight) | keyChanged1;
            Object rememberedVal4 = composer.rememberedValue();
            boolean keysChanged2 = keyChanged2 != false | (rememberedVal4 == sentinel);

            if (keysChanged2) {
                rememberedVal4 = new HighlightLambda(theme, claimedDragHighlight, activeAnchorState);
                composer.updateRememberedValue(rememberedVal4);
            }

            Function1 onClick = (Function1) rememberedVal4;
            animationModifier = TaskRunner.withLayer(animationValue, onClick);
            composer.endGroup(false);
        } else {
            composer.startGroup(-1124567283);
            composer.endGroup(false);

            // Spring with damping ratio 1, so no overshoot, stiffness 800 and no visibility
            // threshold.
            androidx.compose.animation.core.SpringSpec animationSpec = new androidx.compose.animation.core.SpringSpec(1.0f, 800.0f, null);
            animationModifier = new SpecModifier(animationSpec);
        }

        boolean allowSwipeToDelete;
        if (this.enabled && !isSelected) {
            allowSwipeToDelete = true;
        } else {
            allowSwipeToDelete = false;
        }

        boolean allowDragToReorder = false;
        if (editable && !isHidden) {
            allowDragToReorder = true;
        }

        // True only for enabled rows that could move, since disabledReason is null exactly when
        // the item is not fixed, is sortable and is not hidden.
        boolean showSwipeIcon = this.enabled && disabledReason == null;

        PackedOffset itemSize = (PackedOffset) this.hintState.getValue();
        // Keeps the low 32 bits of the packed value as an int. Example: packed 0x0000000500000003
        // gives 3.
        int itemIndex = (int) (itemSize.packed & 4294967295L);

        Function0 onMoveUpClicked = null;
        // Unlike the menu entries, the direct move callbacks are not blocked for fixed, unsortable
        // or hidden items. They depend only on editable and the position, and stay null otherwise.
        if (editable && stickyIndex > 0) {
            composer.startGroup(-1123787571);
            boolean keyChanged1 = composer.changedInstance(dragState);
            boolean keyChanged2 = composer.changedInstance(layoutState) | keyChanged1;
            boolean keyChanged3 = composer.changed(theme) | keyChanged2;
            boolean keyChanged4 = composer.changedInstance(mainActivity) | keyChanged3;
            boolean keyChanged5 = composer.changed(itemData) | keyChanged4;
            Object rememberedVal5 = composer.rememberedValue();
            boolean keysChanged3 = keyChanged5 != false | (rememberedVal5 == sentinel);

            if (keysChanged3) {
                rememberedVal5 = new MoveLambda(
                        itemData, dragState,
                        dismissedState, headerAnchorState, dragHandleState,
                        pressedState, activeAnchorState,
                        layoutState, theme, mainActivity, shakeState, 0);
                composer.updateRememberedValue(rememberedVal5);
            }
            onMoveUpClicked = (Function0) rememberedVal5;
            composer.endGroup(false);
        } else {
            composer.startGroup(-1123726688);
            composer.endGroup(false);
        }

        Function0 onMoveDownClicked = null;

        boolean hasNextItem = false;
        // Same bounds as the menu's move-down check, plus editable.
        if (editable && stickyIndex >= 0 && stickyIndex < (insertAfterIndex.size() - 1)) {
            hasNextItem = true;
        }

        if (hasNextItem) {
            composer.startGroup(-1123564402);
            boolean keyChanged1 = composer.changedInstance(dragState);
            boolean keyChanged2 = composer.changedInstance(layoutState) | keyChanged1;
            boolean keyChanged3 = composer.changed(theme) | keyChanged2;
            boolean keyChanged4 = composer.changedInstance(mainActivity) | keyChanged3;
            boolean keyChanged5 = composer.changed(itemData) | keyChanged4;
            Object rememberedVal6 = composer.rememberedValue();
            boolean keysChanged4 = keyChanged5 != false | (rememberedVal6 == sentinel);

            if (keysChanged4) {
                rememberedVal6 = new MoveLambda(
                        itemData, dragState,
                        dismissedState, headerAnchorState, dragHandleState,
                        pressedState, activeAnchorState,
                        layoutState, theme, mainActivity, shakeState, 1);
                composer.updateRememberedValue(rememberedVal6);
            }
            onMoveDownClicked = (Function0) rememberedVal6;
            composer.endGroup(false);
        } else {
            composer.startGroup(-1123504480);
            composer.endGroup(false);
        }

        // Two AnimationLambda layers, with first argument 0 and 1, are each cached on isSelected
        // alone.
        boolean s = composer.changed(isSelected);
        Object rememberedHighlightLambda = composer.rememberedValue();
        if (s || rememberedHighlightLambda == sentinel) {
            rememberedHighlightLambda = new AnimationLambda(0, isSelected);
            composer.updateRememberedValue(rememberedHighlightLambda);
        }

        Function1 highlightLambda = (Function1) rememberedHighlightLambda;
        // The modifiers stack in this order: the base animation, the layer from the first lambda,
        // the layer from the second, and then the positioning callback applied to that result.
        ChainableModifier highlightModifier = TaskRunner.withLayer(
                animationModifier,
                highlightLambda
        );

        boolean b = composer.changed(isSelected);
        Object rememberedShimmerLambda = composer.rememberedValue();
        if (b || rememberedShimmerLambda == sentinel) {
            rememberedShimmerLambda = new AnimationLambda(1, isSelected);
            composer.updateRememberedValue(rememberedShimmerLambda);
        }

        Function1 shimmerLambda = (Function1) rememberedShimmerLambda;
        ChainableModifier shimmerModifier = TaskRunner.withLayer(
                highlightModifier,
                shimmerLambda
        );

        ReorderController onSelectionSetChanged = this.moveHandler;
        // The positioning callback is rebuilt when the move controller instance or the item
        // changes.
        boolean c = composer.changedInstance(onSelectionSetChanged) | composer.changed(itemData);
        Object rememberedGestureLambda = composer.rememberedValue();

        if (c || rememberedGestureLambda == sentinel) {
            rememberedGestureLambda = new MoveHandlerLambda(3, onSelectionSetChanged, itemData);
            composer.updateRememberedValue(rememberedGestureLambda);
        }

        Function1 gestureLambda = (Function1) rememberedGestureLambda;

        ChainableModifier gestureModifier = ModifierImpl.onGloballyPositioned(
                shimmerModifier,
                gestureLambda
        );

        boolean b2 = composer.changedInstance(dragState);
        boolean b3 = composer.changed(theme) | b2;
        boolean b4 = composer.changedInstance(mainActivity) | b3;
        boolean b5 = composer.changed(itemData) | b4;

        Object rememberedDragLambda = composer.rememberedValue();

        // The drag handler captures many shared states but is keyed only on the drag view-model,
        // theme, activity and item. It is reused as long as those inputs are unchanged.
        if (b5 || rememberedDragLambda == sentinel) {
            rememberedDragLambda = new DragLambda(
                    itemData, dragState,
                    dismissedState, headerAnchorState, dragHandleState,
                    mainActivity, shakeState, activeAnchorState,
                    theme, pressedState
            );
            composer.updateRememberedValue(rememberedDragLambda);
        }

        Function1 dragGestureHandler = (Function1) rememberedDragLambda;

        boolean c1 = composer.changed(editable);
        boolean c2 = c1 | composer.changed(dragDeltaState);
        boolean c3 = c2 | composer.changedInstance(dragState);
        boolean c4 = c3 | composer.changed(itemSizeState);
        boolean c5 = c4 | composer.changed(ripplePositionState);
        boolean c6 = c5 | composer.changed(itemData);

        Object rememberedLongPressLambda = composer.rememberedValue();
        if (c6 || rememberedLongPressLambda == sentinel) {
            // Same inputs and keys as the rename lambda but with last argument 0; scrollState is
            // captured without being a key.
            rememberedLongPressLambda = new ItemOptionsLambda(
                    itemData, editable, dragState,
                    dragDeltaState,
                    this.scrollState,
                    shakeState,
                    itemSizeState, ripplePositionState,
                    0
            );
            composer.updateRememberedValue(rememberedLongPressLambda);
        }

        Function0 longPressAction = (Function0) rememberedLongPressLambda;

        // Arguments are positional; the two false values and the trailing 0 and 768 are passed as
        // constants.
        ComposeUtilsKt.ListItemRow(
                itemData,
                isHidden,
                allowSwipeToDelete,
                showSwipeIcon,
                dragGestureHandler,
                (Modifier) gestureModifier,
                disabledReason,
                menuEntries,
                false,
                false,
                itemIndex,
                onMoveUpClicked,
                onMoveDownClicked,
                stickyHeader,
                longPressAction,
                allowDragToReorder,
                composer,
                0,
                768
        );
        // Closes the row group opened after the skip check.
        composer.endGroup(false);
        return Unit.INSTANCE;
    }
}
