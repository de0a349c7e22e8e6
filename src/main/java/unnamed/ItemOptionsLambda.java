/*
 * invoke passes the captured row, its editable flag, the view model and five dialog and session
 * states to ComposeUtilsKt.beginEditing and returns its result, so the menu entry and the long
 * press take one path.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Opens the rename dialog for a row (its menu entry, tag 1, or a long press, tag 0). */
public final class ItemOptionsLambda implements Function0 {
    public final ListItem item;
    public final boolean editable;
    public final SettingsViewModel viewModel;
    public final MutableState2 dialogMode;
    public final MutableState2 renameTarget;
    public final MutableState2 pendingReorder;
    public final MutableState2 sessionKey;
    public final MutableState2 pendingSessionId;
    public final int tag;

    /**
     * Every argument is stored as given, so the lambda works on the same state objects its creator
     * holds and sees their later changes.
     */
    public ItemOptionsLambda(ListItem item, boolean editable, SettingsViewModel viewModel, MutableState2 dialogMode,
                             MutableState2 renameTarget, MutableState2 pendingReorder, MutableState2 sessionKey,
                             MutableState2 pendingSessionId, int tag) {
        this.item = item;
        this.editable = editable;
        this.viewModel = viewModel;
        this.dialogMode = dialogMode;
        this.renameTarget = renameTarget;
        this.pendingReorder = pendingReorder;
        this.sessionKey = sessionKey;
        this.pendingSessionId = pendingSessionId;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        // Each state must be a MutableValue at run time, or this cast throws ClassCastException.
        return ComposeUtilsKt.beginEditing(editable, viewModel, (MutableValue) dialogMode, (MutableValue) renameTarget,
                (MutableValue) pendingReorder, (MutableValue) sessionKey, (MutableValue) pendingSessionId, item);
    }
}
