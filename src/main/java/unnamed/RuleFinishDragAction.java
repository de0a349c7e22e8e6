/*
 * Finishes a pending rule drag when invoked with a place flag, and always returns Unit. With no
 * pending DragSnapshot it does nothing, and with place false it hands off to restoreSnapshotOrder.
 * With place true it either resets pending state when isUnchanged rejects the scope, or computes
 * the drop offset and clears pendingDrop. In that second case, if the key order is unchanged or
 * applyVisibleOrder succeeds, it reopens the rule as a PendingReorder whose value starts at that
 * offset.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import io.github.selectionmenucontrol.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RuleFinishDragAction extends FunctionBase implements Function1 {
    public final ListScrollState density;
    public final MutableState pendingDrop;
    public final MutableState editingRule;
    public final MutableState items;
    public final SettingsViewModel ruleEditor;
    public final MutableState originalItems;
    public final MainActivity activity;
    public final MutableState dragOffsetState;
    public final MutableState dragIndexState;

    public RuleFinishDragAction(ListScrollState density, MutableState pendingDrop,
                                MutableState editingRule, MutableState items,
                                MutableState originalItems, MutableState dragOffsetState,
                                MutableState dragIndexState, SettingsViewModel ruleEditor, MainActivity activity) {
        // Arity 1 and a finishDrag reference descriptor are passed to the base class; the
        // behaviour is in invoke.
        super(1, ComposeUtilsKt.class, "finishDrag", "RuleScreen$finishDrag(Landroidx/compose/foundation/lazy/LazyListState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lio/github/selectionmenucontrol/RuleEditorViewModel;Landroidx/compose/runtime/MutableState;Lio/github/selectionmenucontrol/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Z)V", 0);
        this.density = density;
        this.pendingDrop = pendingDrop;
        this.editingRule = editingRule;
        this.items = items;
        this.ruleEditor = ruleEditor;
        this.originalItems = originalItems;
        this.activity = activity;
        this.dragOffsetState = dragOffsetState;
        this.dragIndexState = dragIndexState;
    }

    @Override
    public final Object invoke(Object placeArg) {
        boolean place = ((Boolean) placeArg).booleanValue();
        DragSnapshot pending = (DragSnapshot) this.pendingDrop.getValue();
        if (pending != null) {
            SyncScope draggedScope = pending.scope;
            if (place) {
                // When the pending scope is not draggable, control goes to resetPendingState and no
                // placement happens.
                if (!ComposeUtilsKt.isUnchanged(this.ruleEditor, draggedScope)) {
                    ComposeUtilsKt.resetPendingState(this.ruleEditor, (MutableValue) this.pendingDrop, (MutableValue) this.editingRule, (MutableValue) this.items, this.density, (MutableValue) this.originalItems);
                } else {
                    // Computed before pendingDrop is cleared, from the snapshot's start, delta and
                    // offset and the current visible range for the item count.
                    Float dropOffset = DragMath.computeDropOffset(pending.startPosition, pending.delta, pending.offset, ComposeUtilsKt.visibleContentRange(this.density, ((List) this.items.getValue()).size()));
                    // Clearing the pending drop here means a repeated call finds nothing and
                    // returns at once.
                    this.pendingDrop.setValue(null);
                    List originalOrder = pending.originalOrder;
                    Iterable currentItems = (Iterable) this.items.getValue();
                    ArrayList currentOrder = new ArrayList(Utils.sizeOf(currentItems));
                    for (Object item : currentItems) {
                        currentOrder.add(((ListItem) item).id);
                    }
                    // Keep the rule open for editing when the order is unchanged or was committed
                    if ((originalOrder.equals(currentOrder) || ComposeUtilsKt.applyVisibleOrder(this.density, (MutableValue) this.originalItems, (MutableValue) this.items, (MutableValue) this.editingRule, (MutableValue) this.dragOffsetState, (MutableValue) this.dragIndexState, (MutableValue) this.pendingDrop, this.ruleEditor, this.activity)) && dropOffset != null) {
                        int id = pending.id;
                        String key = pending.key;
                        float offset = pending.offset;
                        // The reopened rule's animated value starts at the computed drop offset.
                        AnimatedValue animatable = TaskRunner.of(dropOffset);
                        Iterable committedItems = (Iterable) this.items.getValue();
                        // The order is rebuilt after applyVisibleOrder may have changed items, so
                        // the PendingReorder records the current order rather than the snapshot's.
                        ArrayList committedOrder = new ArrayList(Utils.sizeOf(committedItems));
                        for (Object item : committedItems) {
                            committedOrder.add(((ListItem) item).id);
                        }
                        // The scope's locked key set travels with the reopened rule.
                        Set lockedKeys = draggedScope.first;
                        this.editingRule.setValue(new PendingReorder(id, key, offset, animatable, committedOrder, lockedKeys));
                    }
                }
            } else {
                // With place false, restoreSnapshotOrder handles the editing rule, pending drop
                // and items instead of any placement.
                ComposeUtilsKt.restoreSnapshotOrder((MutableValue) this.editingRule, (MutableValue) this.pendingDrop, (MutableValue) this.items, this.density);
            }
        }
        return Unit.INSTANCE;
    }
}
