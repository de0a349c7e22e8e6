/*
 * A back callback driven by a BackHandlerInfo. On finish, kind 0 runs its HostTarget's action and
 * any other kind passes the info to its HandlerRegistry. onStart, onFailure and onSuccess return
 * without acting for any kind. The callback is enabled only while both its own flag and
 * info.enabled are true.
 */
package unnamed;

public final class ScopedAction extends BackCallback {
    public final BackHandlerInfo info;
    public boolean enabled;

    public ScopedAction(BackHandlerInfo info, LifecycleRef lifecycle) {
        // The initial enabled state comes from info.enabled alone.
        super(lifecycle, info.enabled);
        this.info = info;
        this.enabled = true;
    }

    @Override
    public final void onStart() {
        BackHandlerInfo info = this.info;
        switch (info.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onFinish() {
        BackHandlerInfo info = this.info;
        switch (info.kind) {
            case 0:
                ((HostTarget) info.target).action.run();
                return;
            default:
                ((HandlerRegistry) info.target).handle(info);
                return;
        }
    }

    @Override
    public final void onFailure(BackGesture result) {
        new BackGestureWrapper(result);
        BackHandlerInfo info = this.info;
        switch (info.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(BackGesture result) {
        new BackGestureWrapper(result);
        BackHandlerInfo info = this.info;
        switch (info.kind) {
            default:
                return;
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // For example, setEnabled(true) while info.enabled is false leaves the callback disabled.
        setCallbackEnabled(enabled && this.info.enabled);
    }
}
