/*
 * Handles a rule row's switch. It copies the hidden-id set from the view model's current settings
 * and adds or removes this row's id by the checked value. It then passes the new set, the
 * unchanged second settings part and the screen's state holders to
 * ComposeUtilsKt.saveSettingsKeepingExtras, returning its result.
 */
package unnamed;

import io.github.selectionmenucontrol.MainActivity;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The row's switch: true hides the entry, false shows it again, keeping the saved order and
 * names. Returns whether the change was saved.
 */
public final class DragLambda implements Function1 {
    public final ListItem item;
    public final SettingsViewModel viewModel;
    public final MutableState2 loading;
    public final MutableState2 dragSnapshot;
    public final MutableState2 editingId;
    public final MainActivity activity;
    public final MutableState2 pendingReorder;
    public final MutableState2 orderedItems;
    public final ListScrollState listState;
    public final MutableState2 allItems;

    public DragLambda(ListItem item, SettingsViewModel viewModel, MutableState2 loading, MutableState2 dragSnapshot,
                      MutableState2 editingId, MainActivity activity, MutableState2 pendingReorder,
                      MutableState2 orderedItems, ListScrollState listState, MutableState2 allItems) {
        this.item = item;
        this.viewModel = viewModel;
        this.loading = loading;
        this.dragSnapshot = dragSnapshot;
        this.editingId = editingId;
        this.activity = activity;
        this.pendingReorder = pendingReorder;
        this.orderedItems = orderedItems;
        this.listState = listState;
        this.allItems = allItems;
    }

    @Override
    public Object invoke(Object checked) {
        SettingsUiState state = (SettingsUiState) viewModel.uiState.source.getValue();
        // Until settings are loaded there is nothing to change, so the switch reports false and
        // nothing is saved.
        if (state == null || state.settings == null) {
            return false;
        }
        // The copy leaves the stored set untouched and keeps the source's iteration order, so a
        // re-shown then re-hidden id goes last; adding an id already hidden, or removing one not
        // hidden, leaves the set as it was.
        Set hidden = new LinkedHashSet((Set) state.settings.first);
        if ((Boolean) checked) {
            hidden.add(item.id);
        } else {
            hidden.remove(item.id);
        }
        return ComposeUtilsKt.saveSettingsKeepingExtras(viewModel, activity, (MutableValue) pendingReorder,
                (MutableValue) loading, (MutableValue) editingId, (MutableValue) dragSnapshot,
                (MutableValue) orderedItems, listState, (MutableValue) allItems, hidden, state.settings.second);
    }
}
