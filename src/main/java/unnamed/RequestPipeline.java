/*
 * Forwards every navigation event callback to a NavigationInfoListener and, for start, completion
 * and cancellation, also runs one replaceable hook. The hook fields are public and mutable, so
 * callers assign them after construction, and each callback reads the field only when it fires.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Each callback passes this.info to host.onInfo first; the three Function0 handlers then run and default
 * to new DefaultLambda(4) until reassigned.
 */
public final class RequestPipeline extends NavigationEventHandler {
     
    public final NavigationInfoListener host;
     
    public Function0 onEnter;
     
    public Function0 onExit;
     
    public Function0 onAbort;

    public RequestPipeline(NavigationEventInfo owner, NavigationInfoListener host) {
        super(owner, false);
        this.host = host;
        this.onEnter = new DefaultLambda(4);
        this.onExit = new DefaultLambda(4);
        this.onAbort = new DefaultLambda(4);
    }

    @Override
    public final void onStarted() {
        // The host is told before the hook runs, so a hook that reads host state already sees this
        // info.
        this.host.onInfo(this.info);
        this.onEnter.invoke();
    }

    @Override
    public final void onCompleted() {
        this.host.onInfo(this.info);
        this.onExit.invoke();
    }

    @Override
    public final void onCancelled() {
        this.host.onInfo(this.info);
        this.onAbort.invoke();
    }

    /**
     * Progress and received events only report info; no hook is attached to them.
     */
    @Override
    public final void onProgressed(NavigationEvent event) {
        this.host.onInfo(this.info);
    }

    @Override
    public final void onEventReceived(NavigationEvent event) {
        this.host.onInfo(this.info);
    }
}
