// Stand-in for androidx.activity.compose's setContent and Compose's Android owner: puts a root TreeNode's
// view in the window and composes into it with a real Recomposer on Dispatchers.Main, whose frame clock
// is the app's FrameClock (Choreographer kind), and a Composition whose applier is NodeApplier.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;
import androidx.compose.runtime.snapshots.Snapshot;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Hosts composition for an activity: the constructor shows a root node's view and runs a
 * Recomposer on the main dispatcher. setContent composes under activity, window-info and
 * saveable-registry locals, and dispose undoes both.
 */
public final class ContentHost {
    /** The hosting activity, for back handlers. */
    public static final LocalKey activity = new LocalKey(() -> null);
    private static boolean observingWrites;
    private static boolean applyScheduled;

    public final BaseActivity owner;
    public final TreeNode root;
    public final Recomposer recomposer;
    public final Composition composition;
    public final ViewHost viewHost = new ViewHost();
    public final WindowCallbacks windowCallbacks = new WindowCallbacks(viewHost);
    private final CoroutineScope scope;

    public ContentHost(BaseActivity owner) {
        this.owner = owner;
        forwardSnapshotWrites();
        root = TreeNode.root(owner);
        owner.setContentView(root.view);
        viewHost.applyConfiguration(owner.getResources().getConfiguration());
        root.view.getViewTreeObserver().addOnWindowFocusChangeListener(windowCallbacks);
        owner.registerComponentCallbacks(windowCallbacks);
        Choreographer choreographer = Choreographer.getInstance();
        long[] last = {-1000};
        // Each frame request is delayed to keep frames 16 ms apart, unlike Compose's Android
        // clock, which takes the next Choreographer frame.
        FrameClock clock = new FrameClock(frames -> choreographer.postFrameCallbackDelayed(t -> { last[0] = SystemClock.uptimeMillis(); frames.sendFrame(t); },
                Math.max(0, last[0] + 16 - SystemClock.uptimeMillis())));
        CoroutineContext context = Dispatchers.getMain().plus(clock);
        recomposer = new Recomposer(context);
        scope = CoroutineScopeKt.CoroutineScope(context);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (s, continuation) -> recomposer.runRecomposeAndApplyChanges(continuation));
        composition = CompositionKt.Composition(new NodeApplier(root), recomposer);
    }

    /** Sends snapshot apply notifications on the main thread after writes outside a snapshot. */
    private static void forwardSnapshotWrites() {
        applyScheduled = false;
        if (observingWrites) {
            return;
        }
        observingWrites = true;
        Snapshot.Companion.registerGlobalWriteObserver(state -> {
            if (!applyScheduled) {
                applyScheduled = true;
                new Handler(Looper.getMainLooper()).post(() -> {
                    applyScheduled = false;
                    Snapshot.Companion.sendApplyNotifications();
                });
            }
            return Unit.INSTANCE;
        });
    }

    public void setContent(Function2 content) {
        ComposableLambda body = new ComposableLambda(-985533309, true, content);
        ProvidedValue[] values = {
                activity.provides(owner),
                Locals.windowInfo.provides(viewHost.focusState),
                SaveableStateRegistryKt.getLocalSaveableStateRegistry().provides(owner.saveableRegistry),
        };
        Function2<androidx.compose.runtime.Composer, Integer, Unit> inner = (c, changed) -> {
            body.invoke(Composer.of(c), 0);
            return Unit.INSTANCE;
        };
        composition.setContent((c, changed) -> {
            CompositionLocalKt.CompositionLocalProvider(values, inner, c, 0);
            return Unit.INSTANCE;
        });
    }

    public void dispose() {
        owner.unregisterComponentCallbacks(windowCallbacks);
        composition.dispose();
        recomposer.cancel();
        CoroutineScopeKt.cancel(scope, null);
    }
}
