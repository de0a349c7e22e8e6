/*
 * A modifier node that turns pointer events into resumptions of suspended handler coroutines.
 * processPointerEvent launches one job on the first event, then dispatchChanges resumes each
 * waiting handler whose awaited pass matches. runInputBlock registers a new handler coroutine
 * under the lock and suspends its caller on a cancellable waiter. An event with a pointer not yet
 * released is held in pendingChanges so finishPointerEvent can send a synthetic release through
 * all three passes. The reset and cancel hooks all cancel the job.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;
import java.util.List;

public final class SuspendingPointerInputNode extends ModifierNodeBase implements PointerEventNode, DensityProvider, SuspendingInputNode {
    /**
     * A snapshot of registered handlers, refilled from pointerHandlers at each dispatch and
     * cleared afterwards.
     */
    public final TaskList awaitingHandlers;
    public LaunchedJob pointerJob;
    public Object key;
    public PointerInputEventHandler handler;
    public PointerEventData pendingChanges;
    public Object extraKey;
    public PointerEventData currentEvent;
    public final TaskList pointerHandlers;
    /**
     * The same object as pointerHandlers; synchronizing on it guards that list while handlers are
     * added or copied.
     */
    public final TaskList lock;
    /**
     * Time of the most recent event passed to processPointerEvent.
     */
    public long latestTime;

    public SuspendingPointerInputNode(Object key, Object extraKey, PointerInputEventHandler handler) {
        this.key = key;
        this.extraKey = extraKey;
        this.handler = handler;
        this.currentEvent = PointerEvents.empty;
        // Both task lists start with room for 16 handlers.
        TaskList pointerHandlers = new TaskList(new PointerHandlerCoroutine[16]);
        this.pointerHandlers = pointerHandlers;
        this.lock = pointerHandlers;
        this.awaitingHandlers = new TaskList(new PointerHandlerCoroutine[16]);
        this.latestTime = 0L;
    }

    @Override
    public final void processPointerEvent(PointerEventData event, PointerPass pass, long time) {
        this.latestTime = time;
        if (pass == PointerPass.Initial) {
            // currentEvent changes only on the Initial pass, so the Main and Final passes see the
            // event already stored.
            this.currentEvent = event;
        }
        if (this.pointerJob == null) {
            // The job is created once and kept until cancelPointerJob clears it.
            this.pointerJob = CoroutineUtils.launch(this.getCoroutineScope(), null, new BranchingSuspendLambda(this, null, 7), 1);
        }
        this.dispatchChanges(event, pass);
        List changes = event.changes;
        int size = changes.size();
        boolean hasAllUp = true;
        int i = 0;
        // The scan stops at the first change that does not turn into an up. An empty change list
        // counts as all up.
        while (true) {
            if (i >= size) {
                break;
            }
            if (!CancellationChecker.isChangedToUp((PointerChange) changes.get(i))) {
                hasAllUp = false;
                break;
            }
            i++;
        }
        // the event is kept only while some pointer has not been released
        this.pendingChanges = hasAllUp ? null : event;
    }

    public final Object runInputBlock(Function2 input, Continuation completion) {
        // The waiter wraps the caller's intercepted continuation; its result is what this
        // suspending call returns.
        CancellableWaiter waiter = new CancellableWaiter(1, ContinuationOps.intercept(completion));
        waiter.initCancellability();
        PointerHandlerCoroutine handlerCoroutine = new PointerHandlerCoroutine(this, waiter);
        // The coroutine is added and started under the lock, so dispatchChanges cannot copy the
        // list while it is changing.
        synchronized (this.lock) {
            this.pointerHandlers.add(handlerCoroutine);
            Continuation coroutine = ContinuationOps.createCoroutine(handlerCoroutine, handlerCoroutine, input);
            SafeResume intercepted = new SafeResume(ContinuationOps.intercept(coroutine));
            intercepted.resumeWith(Unit.INSTANCE);
        }
        // Registers a cancellation callback that receives this handler coroutine.
        waiter.invokeOnCancel(new IndexedCallback(23, handlerCoroutine));
        return waiter.getResult();
    }

    public final void dispatchChanges(PointerEventData event, PointerPass pass) {
        // Current handlers are copied into awaitingHandlers under the lock, and resumed outside
        // it.
        synchronized (this.lock) {
            TaskList awaiting = this.awaitingHandlers;
            TaskList source = this.pointerHandlers;
            awaiting.addAll(awaiting.size, source);
        }
        try {
            int ordinal = pass.ordinal();
            // Ordinals 0 and 2 fall through to the forward loop; any ordinal beyond 2 throws
            // NoBranchError.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // the main pass reaches the handlers in reverse order
                    TaskList awaiting = this.awaitingHandlers;
                    int index = awaiting.size - 1;
                    Object[] items = awaiting.content;
                    if (index < items.length) {
                        for (; index >= 0; index--) {
                            PointerHandlerCoroutine node = (PointerHandlerCoroutine) items[index];
                            if (pass == node.awaitedPass) {
                                CancellableWaiter pending = node.pendingWaiter;
                                if (pending != null) {
                                    // pendingWaiter is cleared before resuming, so each waiter is
                                    // resumed at most once.
                                    node.pendingWaiter = null;
                                    pending.resumeWith(event);
                                }
                            }
                        }
                    }
                    return;
                }
                if (ordinal != 2) {
                    throw new NoBranchError(0);
                }
            }
            TaskList awaiting = this.awaitingHandlers;
            Object[] items = awaiting.content;
            int count = awaiting.size;
            int index = 0;
            while (index < count) {
                PointerHandlerCoroutine node = (PointerHandlerCoroutine) items[index];
                if (pass == node.awaitedPass) {
                    CancellableWaiter pending = node.pendingWaiter;
                    if (pending != null) {
                        node.pendingWaiter = null;
                        pending.resumeWith(event);
                    }
                }
                index++;
            }
        } finally {
            // The finally block clears the snapshot even when a resume throws, so the next
            // dispatch starts from a fresh copy.
            this.awaitingHandlers.clear();
        }
    }

    public final void cancelPointerJob() {
        JobBase job = this.pointerJob;
        if (job != null) {
            // Cancels with a tagged reason and drops the reference, so the next event launches a
            // new job.
            job.cancel(new TaggedCancellation("Pointer input was reset", 2));
            this.pointerJob = null;
        }
    }

    @Override
    public final void onCancelPointerInput() {
        this.cancelPointerJob();
    }

    @Override
    public final void onPointerInputReset() {
        this.cancelPointerJob();
    }

    @Override
    public final float getDensity() {
        return StateFactory.requireLayoutNode(this).density.getDensity();
    }

    @Override
    public final void finishPointerEvent() {
        // Only an event that was left with an unreleased pointer is finalized.
        PointerEventData pending = this.pendingChanges;
        if (pending == null) {
            return;
        }

        List changes = pending.changes;
        int size = changes.size();
        boolean needsFinalization = false;
        // Finalization runs only if some change is still pressed; otherwise pendingChanges is left
        // as it is.
        for (int i = 0; i < size; ++i) {
            PointerChange change = (PointerChange) changes.get(i);
            if (change.pressed) {
                needsFinalization = true;
                break;
            }
        }

        if (needsFinalization) {
            int listSize = changes.size();
            ArrayList updatedChanges = new ArrayList(listSize);
            int j = 0;
            int listSize2 = changes.size();
            for (; j < listSize2; ++j) {
                PointerChange change = (PointerChange) changes.get(j);
                long id = change.id;
                long uptime = change.uptime;
                long position = change.position;
                boolean pressed = change.pressed;
                float pressure = change.pressure;
                int type = change.type;
                // synthetic release of every pointer
                updatedChanges.add(new PointerChange(
                    id,
                    uptime,
                    position,
                    false,
                    pressure,
                    uptime,
                    position,
                    pressed,
                    pressed,
                    type,
                    0L,
                    1.0f,
                    0L
                ));
            }

            PointerEventData newEvent = new PointerEventData(updatedChanges, null);
            this.currentEvent = newEvent;
            // The synthetic event runs through Initial, Main and Final in that order before the
            // pending event is cleared.
            this.dispatchChanges(newEvent, PointerPass.Initial);
            this.dispatchChanges(newEvent, PointerPass.Main);
            this.dispatchChanges(newEvent, PointerPass.Final);
            this.pendingChanges = null;
        }
    }

    @Override
    public final float getFontScale() {
        return StateFactory.requireLayoutNode(this).density.getFontScale();
    }

    @Override
    public final void onPointerInputCancel() {
        this.cancelPointerJob();
    }
}
