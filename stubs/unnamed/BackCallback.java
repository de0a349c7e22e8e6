// Stand-in for androidx's navigation-event/OnBackPressed callback: registered with the activity's
// NavEventDispatcher, which calls onFinish on a back press while the callback is enabled.
package unnamed;

public abstract class BackCallback {
    public final LifecycleRef lifecycle;
    public boolean callbackEnabled;

    public BackCallback(LifecycleRef lifecycle, boolean enabled) {
        this.lifecycle = lifecycle;
        this.callbackEnabled = enabled;
    }

    public void setCallbackEnabled(boolean enabled) {
        this.callbackEnabled = enabled;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFailure(BackGesture gesture) {
    }

    public void onSuccess(BackGesture gesture) {
    }
}
