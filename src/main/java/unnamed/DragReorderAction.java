/*
 * Decides whether a press at a packed position starts a drag on a list item, returning true when
 * it changed state. It refuses while disabled, while another drag or drop is pending, or when x
 * lies outside [minX, maxX]. It builds drop targets from the rule being edited and from the
 * visible layout items, picks one through DragMath.findTarget, then checks that target against the
 * items list, the view model's busy flag and the mutable scope. A stale items list is replaced by
 * the saved order instead; otherwise a sortable, unfixed, unlocked target gets a DragSnapshot
 * written into pendingDrop.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DragReorderAction implements Function1 {
    public final boolean enabled;
    public final float minX;
    public final float maxX;
    public final ListScrollState density;
    public final float $dragThreshold;
    public final SettingsViewModel dragState;
    public final MutableState draggingItem;
    public final MutableState draggingKey;
    public final MutableState pendingDrop;
    public final MutableState editingRule;
    public final MutableState items;
    public final ReorderController measureCache;
    public final MutableState originalItems;
    public final IntValueState idGenerator;

    public DragReorderAction(
            boolean enabled,
            float minX,
            float maxX,
            ListScrollState density,
            float dragThreshold,
            SettingsViewModel dragState,
            MutableState draggingItem,
            MutableState draggingKey,
            MutableState pendingDrop,
            MutableState editingRule,
            MutableState items,
            ReorderController measureCache,
            MutableState originalItems,
            SyncScope syncScope,
            IntValueState idGenerator
    ) {
        this.enabled = enabled;
        this.minX = minX;
        this.maxX = maxX;
        this.density = density;
        this.$dragThreshold = dragThreshold;
        this.dragState = dragState;
        this.draggingItem = draggingItem;
        this.draggingKey = draggingKey;
        this.pendingDrop = pendingDrop;
        this.editingRule = editingRule;
        this.items = items;
        this.measureCache = measureCache;
        this.originalItems = originalItems;
        this.idGenerator = idGenerator;
    }

    @Override
    public final Object invoke(Object obj) {
        ReadonlyState session = this.dragState.uiState;
        PackedOffset packed = (PackedOffset) obj;

        // Any of these already in progress means a gesture owns the list, so the press is ignored.
        if (!this.enabled || this.draggingItem.getValue() != null || this.draggingKey.getValue() != null) {
            return false;
        }
        MutableState pendingState = this.pendingDrop;
        if (pendingState.getValue() != null) {
            return false;
        }
        long pos = packed.value;
        // The packed offset holds x as float bits in the high 32 bits and y in the low 32 bits.
        float x = Float.intBitsToFloat((int) (pos >> 32));
        if (!(this.minX <= x && x <= this.maxX)) {
            return false;
        }

        ListScrollState state = this.density;
        ListLayoutInfo layout = state.layoutInfo();
        MutableState ruleState = this.editingRule;
        PendingReorder rule = (PendingReorder) ruleState.getValue();
        MutableState itemsState = this.items;

        // The rule being edited is offered first as its own drop target
        DropTarget ghost = null;
        if (rule != null) {
            String key = rule.key;
            var items = (List<ListItem>) itemsState.getValue();

            // Stays -1 when the edited rule's key is absent from items, so the ghost target then
            // carries index -1.
            int index = -1;
            int i = 0;
            for (var item : items) {
                if (item.id.equals(key)) {
                    index = i;
                    break;
                }
                i++;
            }
            ghost = new DropTarget(
                    key,
                    index,
                    ((Number) rule.animatable.getValue()).floatValue(),
                    rule.offset
            );
        }

        Iterable visibleItems = layout.visibleItems;
        ArrayList otherItems = new ArrayList();
        for (Object layoutItem : visibleItems) {
            ListItemInfo it = (ListItemInfo) layoutItem;
            // The edited rule is left out here because it already has the ghost target; with no
            // rule, every visible item is kept.
            if (!it.key.equals(rule != null ? rule.key : null)) {
                otherItems.add(layoutItem);
            }
        }

        ArrayList targets = new ArrayList(Utils.sizeOf(otherItems));
        for (Object layoutItem : otherItems) {
            ListItemInfo it = (ListItemInfo) layoutItem;
            String itemKey = (String) it.key;
            int itemIndex = it.index;

            // Measured position of the item relative to the container, if both are attached
            ReorderController cache = this.measureCache;
            LayoutCoordinates container = cache.containerCoordinates;
            Float cachedDelta = null;
            if (container != null && container.isAttached()) {
                LayoutCoordinates itemCoordinates = (LayoutCoordinates) cache.itemCoordinates.get(itemKey);
                if (itemCoordinates != null && itemCoordinates.isAttached()) {
                    // Takes the low 32 bits of the packed result, the vertical coordinate of the
                    // item inside the container.
                    float measured = Float.intBitsToFloat((int) (container.localPositionOf(itemCoordinates, 0L) & 0xFFFFFFFFL));
                    // NaN fails this comparison and infinities exceed MAX_VALUE, so only finite
                    // measurements replace the layout offset.
                    if (Math.abs(measured) <= Float.MAX_VALUE) {
                        cachedDelta = measured;
                    }
                }
            }

            float delta;
            if (cachedDelta != null) {
                delta = cachedDelta.floatValue();
            } else {
                // Falls back to the lazy layout's own offset when either coordinate object is
                // missing or detached.
                delta = it.offset;
            }
            float height = it.size;

            targets.add(new DropTarget(itemKey, itemIndex, delta, height));
        }

        float threshold = this.$dragThreshold;
        DropTarget target = null;

        // The ghost is tried alone first, so a press over it wins over overlapping ordinary
        // targets.
        if (ghost != null) {
            target = DragMath.findTarget(
                    Float.intBitsToFloat((int) (pos & 0xFFFFFFFFL)),
                    threshold,
                    Utils.listOf(ghost)
            );
        }
        if (target == null) {
            target = DragMath.findTarget(
                    Float.intBitsToFloat((int) (pos & 0xFFFFFFFFL)),
                    threshold,
                    targets
            );
        }

        if (target == null) {
            return false;
        }

        String key = target.key;
        int targetIndex = target.index;

        // Rejects targets whose index no longer points at an item with the same id, e.g. when
        // items changed after the layout was taken.
        ListItem targetItem = (ListItem) ListUtils.getOrNull(targetIndex, (List) itemsState.getValue());
        if (targetItem == null || !targetItem.id.equals(key)) {
            return false;
        }
        String targetKey = targetItem.id;

        SettingsUiState current = (SettingsUiState) session.source.getValue();
        // No drag starts while the view model reports busy, has no state, or has no mutable scope.
        if (current != null && current.busy) {
            return false;
        }

        SettingsUiState syncSession = (SettingsUiState) session.source.getValue();
        if (syncSession == null) {
            return false;
        }
        SyncScope scope = (SyncScope) syncSession.settings;
        if (scope == null || !scope.isMutable) {
            return false;
        }

        List original = (List) this.originalItems.getValue();
        List order = (List) scope.second;

        // If the shown list is out of date, refresh it instead of starting a drag
        ArrayList sorted = ComposeUtilsKt.applySavedOrder(original, order);
        // When applying the saved order to originalItems gives a different list than the one
        // shown, the edit is dropped and the sorted list is shown; returning true marks the press
        // as handled.
        if (!sorted.equals((List) itemsState.getValue())) {
            ruleState.setValue(null);
            itemsState.setValue(sorted);
            return true;
        }

        Set lockedSet = (Set) scope.first;

        // Only items that are sortable, not fixed and not in the scope's locked key set can be
        // dragged.
        if (targetItem.sortable && !targetItem.fixed && !lockedSet.contains(targetKey)) {
            FloatRange bounds = ComposeUtilsKt.visibleContentRange(state, ((List) itemsState.getValue()).size());
            int yBits = (int) (pos & 0xFFFFFFFFL);
            // Distance from the target's top to the press, e.g. press y 250 on a target at offset
            // 200 gives 50.
            float delta = Float.intBitsToFloat(yBits) - target.offset;
            Float dropOffset = DragMath.computeDropOffset(
                    Float.intBitsToFloat(yBits),
                    delta,
                    target.x,
                    bounds
            );
            // A null drop offset from computeDropOffset means no drag starts.
            if (dropOffset != null) {
                float dropOffsetValue = dropOffset;

                ListItemInfo match = null;
                for (Object t : layout.visibleItems) {
                    ListItemInfo candidate = (ListItemInfo) t;
                    // The target must still be visible with the same key and index so its layout
                    // offset can seed the snapshot.
                    if (candidate.key.equals(key) && candidate.index == targetIndex) {
                        match = candidate;
                        break;
                    }
                }

                if (match != null) {
                    ruleState.setValue(null);

                    IntValueState gen = this.idGenerator;
                    // Incremented before being read, so each started drag gets one more than the
                    // stored value.
                    gen.setIntValue(gen.intValue() + 1);
                    int idx = gen.intValue();

                    float m1 = target.x;
                    float b = Float.intBitsToFloat(yBits);
                    float c = Float.intBitsToFloat(yBits);
                    float defaultOffset = match.offset;

                    List currentItems = (List) itemsState.getValue();
                    ArrayList keys = new ArrayList(Utils.sizeOf(currentItems));
                    for (Object item : currentItems) {
                        keys.add(((ListItem) item).id);
                    }

                    // The snapshot keeps the current key order, which the finish action compares
                    // against the order after the drag.
                    pendingState.setValue(new DragSnapshot(
                            idx,
                            targetKey,
                            m1,
                            delta,
                            b,
                            c,
                            dropOffsetValue,
                            defaultOffset,
                            false,
                            keys,
                            scope
                    ));
                    return true;
                }
            }
        }
        return false;
    }
}
