/*
 * Dispatches coroutines onto a Handler's looper by forwarding each dispatcher call to a
 * HandlerDispatcher that kotlinx-coroutines-android builds from that Handler. The delegate is
 * built once in the constructor.
 */
package unnamed;

import android.os.Handler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * Dispatcher posting to a Handler's looper: kotlinx-coroutines-android's HandlerContext, which does
 * the work.
 */
public final class LooperDispatcher extends MainCoroutineDispatcher {
    public final Handler handler;
    private final HandlerDispatcher delegate;

    public LooperDispatcher(Handler handler) {
        this.handler = handler;
        this.delegate = HandlerDispatcherKt.from(handler, "Main");
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        // The immediate dispatcher runs a block at once when already on the looper's thread
        // instead of posting it.
        return this.delegate.getImmediate();
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return this.delegate.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.delegate.dispatch(context, block);
    }
}
