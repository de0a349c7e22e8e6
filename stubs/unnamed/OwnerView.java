// Stand-in for Compose's AndroidComposeView as NodeApplier uses it: layout nodes by id, the rect
// manager, autofill tracking, and the end of applied changes.
package unnamed;

import androidx.collection.MutableIntObjectMap;

public class OwnerView implements NodeOwner {
    public final MutableIntObjectMap layoutNodes = new MutableIntObjectMap();
    public final RectManager rectManager = new RectManager();
    public AutofillTracker autofillTracker;

    public RectManager getRectManager() {
        return rectManager;
    }

    public MutableIntObjectMap getLayoutNodes_2() {
        return layoutNodes;
    }

    public void onChangesApplied() {
    }
}
