package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import io.github.selectionmenucontrol.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Ends a pending drag. true tries to place the rule and false cancels. Nothing happens when no
 * drop is pending.
 */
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
                                MutableState dragIndexState, SettingsViewModel ruleEditViewModel, MainActivity mainActivity) {
        super(1, ComposeUtilsKt.class, "finishDrag", "RuleScreen$finishDrag(Landroidx/compose/foundation/lazy/LazyListState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lio/github/selectionmenucontrol/RuleEditorViewModel;Landroidx/compose/runtime/MutableState;Lio/github/selectionmenucontrol/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Z)V", 0);
        this.density = density;
        this.pendingDrop = pendingDrop;
        this.editingRule = editingRule;
        this.items = items;
        this.ruleEditor = ruleEditViewModel;
        this.originalItems = originalItems;
        this.activity = mainActivity;
        this.dragOffsetState = dragOffsetState;
        this.dragIndexState = dragIndexState;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean doEnable = ((Boolean) obj).booleanValue();
        DragSnapshot pending = (DragSnapshot) this.pendingDrop.getValue();
        if (pending != null) {
            SyncScope draggedScope = pending.scope;
            if (doEnable) {
                // When the pending scope is not draggable, control goes to resetPendingState and no
                // placement happens.
                if (!ComposeUtilsKt.isUnchanged(this.ruleEditor, draggedScope)) {
                    ComposeUtilsKt.resetPendingState(this.ruleEditor, (MutableValue) this.pendingDrop, (MutableValue) this.editingRule, (MutableValue) this.items, this.density, (MutableValue) this.originalItems);
                } else {
                    // The drop offset uses the item count as it is before commitDrag runs.
                    Float dropOffset = DragMath.computeDropOffset(pending.startPosition, pending.delta, pending.offset, ComposeUtilsKt.visibleContentRange(this.density, ((List) this.items.getValue()).size()));
                    // pendingDrop is cleared before commitDrag, which also receives that state.
                    this.pendingDrop.setValue(null);
                    List keys2 = pending.originalOrder;
                    Iterable iterable = (Iterable) this.items.getValue();
                    ArrayList arrayList = new ArrayList(Utils.sizeOf(iterable));
                    for (Object item : iterable) {
                        arrayList.add(((ListItem) item).id);
                    }
                    // Keep the rule open for editing when the order is unchanged or was committed
                    if ((keys2.equals(arrayList) || ComposeUtilsKt.applyVisibleOrder(this.density, (MutableValue) this.originalItems, (MutableValue) this.items, (MutableValue) this.editingRule, (MutableValue) this.dragOffsetState, (MutableValue) this.dragIndexState, (MutableValue) this.pendingDrop, this.ruleEditor, this.activity)) && dropOffset != null) {
                        int index = pending.id;
                        String key = pending.key;
                        float offset = pending.offset;
                        AnimatedValue animatable = TaskRunner.of(dropOffset);
                        Iterable iterable2 = (Iterable) this.items.getValue();
                        // The ids are read again after commitDrag, so the reopened rule sees the
                        // current order.
                        ArrayList arrayList2 = new ArrayList(Utils.sizeOf(iterable2));
                        for (Object item2 : iterable2) {
                            arrayList2.add(((ListItem) item2).id);
                        }
                        Set lockedKeys = (Set) draggedScope.first;
                        this.editingRule.setValue(new PendingReorder(index, key, offset, animatable, arrayList2, lockedKeys));
                    }
                }
            } else {
                ComposeUtilsKt.restoreSnapshotOrder((MutableValue) this.editingRule, (MutableValue) this.pendingDrop, (MutableValue) this.items, this.density);
            }
        }
        return Unit.INSTANCE;
    }
}
