// Stand-in for androidx.activity's OnBackPressedDispatcher: the last enabled callback added handles back.
package unnamed;

import java.util.ArrayList;

public final class NavEventDispatcher {
    public final ArrayList<BackCallback> callbacks = new ArrayList<>();

    public void add(BackCallback callback) {
        callbacks.add(callback);
    }

    public void remove(BackCallback callback) {
        callbacks.remove(callback);
    }

    /** Registers a navigation-event handler, which can then remove itself. */
    public static void register(NavEventDispatcher dispatcher, NavEventHandler handler) {
        handler.dispatcher = dispatcher;
        dispatcher.add(handler);
    }

    /** Returns false when no enabled callback took the back press. */
    public boolean dispatch() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackCallback callback = callbacks.get(i);
            if (callback.callbackEnabled) {
                callback.onStart();
                callback.onFinish();
                return true;
            }
        }
        return false;
    }
}
