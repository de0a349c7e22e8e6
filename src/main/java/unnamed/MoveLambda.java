/*
 * Binds one row and the screen's shared states into a click action that hands the real work,
 * moving and saving, to ComposeUtilsKt.moveItem. This class only picks the step direction from its
 * tag. The MutableState2 fields are stored as given and cast to MutableValue only when invoked, so
 * each must really be a MutableValue at click time.
 */
package unnamed;

import io.github.selectionmenucontrol.MainActivity;
import kotlin.jvm.functions.Function0;

/**
 * Moves a row one place among the movable rows and saves: tags 0 and 2 move it up, 1 and 3 down
 * (0 and 1 are the row's arrows, 2 and 3 its menu entries). Returns whether it moved.
 */
public final class MoveLambda implements Function0 {
    public final ListItem item;
    public final SettingsViewModel viewModel;
    public final MutableState2 loading;
    public final MutableState2 dragSnapshot;
    public final MutableState2 editingId;
    public final MutableState2 allItems;
    public final MutableState2 orderedItems;
    /**
     * Passed on as it is; per its own class it records the list and hidden set it was built for.
     */
    public final OrderIndex index;
    public final ListScrollState listState;
    public final MainActivity activity;
    public final MutableState2 pendingReorder;
    public final int tag;

    public MoveLambda(ListItem item, SettingsViewModel viewModel, MutableState2 loading, MutableState2 dragSnapshot,
                      MutableState2 editingId, MutableState2 allItems, MutableState2 orderedItems, OrderIndex index,
                      ListScrollState listState, MainActivity activity, MutableState2 pendingReorder, int tag) {
        this.item = item;
        this.viewModel = viewModel;
        this.loading = loading;
        this.dragSnapshot = dragSnapshot;
        this.editingId = editingId;
        this.allItems = allItems;
        this.orderedItems = orderedItems;
        this.index = index;
        this.listState = listState;
        this.activity = activity;
        this.pendingReorder = pendingReorder;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        // Only tags 0 and 2 step by -1; every other tag, including one outside 0..3, steps by +1.
        int delta = tag == 0 || tag == 2 ? -1 : 1;
        // The row goes to moveItem by id rather than position, so the step applies to whatever
        // orderedItems holds when clicked; moveItem's result is returned unchanged.
        return ComposeUtilsKt.moveItem(viewModel, (MutableValue) loading, (MutableValue) dragSnapshot,
                (MutableValue) editingId, (MutableValue) allItems, (MutableValue) orderedItems, index, listState,
                activity, (MutableValue) pendingReorder, item.id, delta);
    }
}
