/*
 * Fills an Android action menu from the ActionItems that itemsSupplier returns. Each text item
 * becomes a menu entry with a click listener, and each divider starts a new group. On API 28 and
 * later, each text-classification item becomes an entry in the textAssist group. The menu is
 * cleared and rebuilt on each populate call; a null supplier result leaves the menu untouched and
 * returns false.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.textclassifier.TextClassification;

import java.util.List;

public final class ActionCallback {

    public final ViewObserver callback;

    public final ActionCallbackStep itemsSupplier;

    public final ActionCallbackStep textClassificationSupplier;

    public final View view;

    public ActionCallback(ViewObserver callback, ActionCallbackStep itemsSupplier, ActionCallbackStep textClassificationSupplier, View view) {
        this.callback = callback;
        this.itemsSupplier = itemsSupplier;
        this.textClassificationSupplier = textClassificationSupplier;
        this.view = view;
    }

    public final boolean populate(Menu menu) {
        ActionItems actionItems = (ActionItems) this.itemsSupplier.get();
        if (TaskRunner.areEqual(actionItems, null)) {
            return false;
        }
        menu.clear();
        List items = actionItems.items;
        int size = items.size();
        // order advances only when an entry is added, and it doubles as the ID of text items that
        // have no standard ID; groupId rises by one per divider. Example: [cut, divider, custom]
        // puts cut at order 1 in group 1, and custom at order 2 with ID 2 in group 2.
        int order = 1;
        int groupId = 1;
        for (int i = 0; i < size; i++) {
            ActionItem actionItem = (ActionItem) items.get(i);
            if (actionItem instanceof TextActionItem) {
                int nextOrder = order + 1;
                // The five shared action IDs map to the platform IDs so the system recognises
                // them; any other ID falls back to the current order.
                int itemId = TaskRunner.areEqual(actionItem.id, ActionIds.cut) ? android.R.id.cut : TaskRunner.areEqual(actionItem.id, ActionIds.copy) ? android.R.id.copy : TaskRunner.areEqual(actionItem.id, ActionIds.paste) ? android.R.id.paste : TaskRunner.areEqual(actionItem.id, ActionIds.selectAll) ? android.R.id.selectAll : TaskRunner.areEqual(actionItem.id, ActionIds.autofill) ? android.R.id.autofill : order;
                TextActionItem textActionItem = (TextActionItem) actionItem;
                MenuItem menuItem = menu.add(groupId, itemId, order, textActionItem.label);
                // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
                menuItem.setShowAsAction(2);
                menuItem.setOnMenuItemClickListener(new MenuClickListener(0, textActionItem, this));
                order = nextOrder;
            } else if (!(actionItem instanceof TextClassificationItem)) {
                if (actionItem instanceof DividerItem) {
                    groupId++;
                }
            } else if (Build.VERSION.SDK_INT >= 28) {
                int nextOrder = order + 1;
                Context context = this.view.getContext();
                TextClassificationItem textClassificationItem = (TextClassificationItem) actionItem;
                TextClassification textClassification = textClassificationItem.classification;
                int actionIndex = textClassificationItem.actionIndex;
                // A negative actionIndex turns the whole classification into one entry that uses
                // its own label and icon.
                if (actionIndex < 0) {
                    MenuItem menuItem = menu.add(android.R.id.textAssist, android.R.id.textAssist, order, textClassification.getLabel());
                    menuItem.setShowAsAction(2);
                    menuItem.setIcon(textClassification.getIcon());
                    menuItem.setOnMenuItemClickListener(new MenuClickListener(1, context, textClassification));
                    order = nextOrder;
                } else {
                    // Action 0 is primary: it takes the textAssist ID, is always shown and always
                    // gets an icon. The other actions use ID 0 and show-as-action 0 (never), and
                    // get an icon only when shouldShowIcon says so.
                    boolean isPrimary = actionIndex == 0;
                    RemoteAction remoteAction = (RemoteAction) textClassification.getActions().get(actionIndex);
                    MenuItem menuItem = menu.add(android.R.id.textAssist, isPrimary ? android.R.id.textAssist : 0, order, remoteAction.getTitle());
                    int showAsAction = 2;
                    if (!isPrimary) {
                        showAsAction = 0;
                    }
                    menuItem.setShowAsAction(showAsAction);
                    if (isPrimary || remoteAction.shouldShowIcon()) {
                        menuItem.setIcon(remoteAction.getIcon().loadDrawable(context));
                    }
                    menuItem.setOnMenuItemClickListener(new RemoteActionListener(remoteAction));
                    order = nextOrder;
                }
            }
        }
        return true;
    }
}
