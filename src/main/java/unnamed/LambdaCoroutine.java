/*
 * Ten small suspend lambdas share one class, selected by the label field. Label 0 yields the
 * Choreographer, 1 yields Unit, 2 and 4 to 6 yield window info for the application, 7 yields
 * display info, 8 yields the stored rules, 3 yields a lookup of the selected entry, and any other
 * label yields the density. Each invoke builds a fresh instance with the same label through create
 * and runs its body at once with Unit as the resumed value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.app.Application;
import android.view.Choreographer;

public final class LambdaCoroutine extends ContinuationImpl implements Function2<Object, Object, Object> {
    public final int label;

    /**
     * Used by create, which always passes 2 as the first argument to the superclass; handler
     * becomes the label.
     */
    public LambdaCoroutine(int param, Continuation completion, int handler) {
        super(param, completion);
        this.label = handler;
    }

    /**
     * Passes 2 and a null completion to the superclass; param becomes the label.
     */
    public LambdaCoroutine(int param) {
        super(2, null);
        this.label = param;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        Unit a = Unit.INSTANCE;
        switch (i) {
            case 0:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            case 1:
                ((LambdaCoroutine) create((Continuation) obj2, (Frame) obj)).invokeSuspend(a);
                return a;
            case 2:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            case 3:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            case 4:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            case 5:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            case 6:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            case 7:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            case 8:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
            default:
                return ((LambdaCoroutine) create((Continuation) obj2, (UpdateContext) obj)).invokeSuspend(a);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The object argument is never stored; only the label carries over, and any label outside
        // 0 to 8 becomes 9, which stays in the default branch.
        switch (this.label) {
            case 0:
                return new LambdaCoroutine(2, continuation, 0);
            case 1:
                return new LambdaCoroutine(2, continuation, 1);
            case 2:
                return new LambdaCoroutine(2, continuation, 2);
            case 3:
                return new LambdaCoroutine(2, continuation, 3);
            case 4:
                return new LambdaCoroutine(2, continuation, 4);
            case 5:
                return new LambdaCoroutine(2, continuation, 5);
            case 6:
                return new LambdaCoroutine(2, continuation, 6);
            case 7:
                return new LambdaCoroutine(2, continuation, 7);
            case 8:
                return new LambdaCoroutine(2, continuation, 8);
            default:
                return new LambdaCoroutine(2, continuation, 9);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                return Choreographer.getInstance();
            case 1:
                ResultUtils.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 2:
                ResultUtils.throwOnFailure(obj);
                // Prefs.application must be set before labels 2, 4 to 7 and the default run; when
                // it is null, throwUninitialized is called with "context".
                Application application = Prefs.application;
                if (application != null) {
                    return Platform.windowInfo(application);
                }
                TaskRunner.throwUninitialized("context");
                throw null;
            case 3:
                ResultUtils.throwOnFailure(obj);
                Lookup lazy = new Lookup(1);
                Prefs prefs = Prefs.INSTANCE;
                Predicate block = new Predicate(7);
                // Each lazy.get() is a separate call, so the entry is fetched again at each check
                // below.
                SelectionEntry entry = (SelectionEntry) lazy.get();
                // Label 3 returns Found only when all of these hold: the first read is valid, the
                // rules are not Identity.INSTANCE, the Registry lookup of the key is found, a
                // second read is still valid with an equal key, the predicate accepts the rules,
                // and a third read is valid; in every other case it returns NotFound.
                boolean z = entry.valid;
                String str = entry.key;
                if (z) {
                    SyncValue rulesVal = Prefs.readRules(prefs);
                    if (rulesVal != Identity.INSTANCE && Registry.lookup(str).found) {
                        // re-read the entry and only accept it if it is still the same valid key
                        SelectionEntry entry2 = (SelectionEntry) lazy.get();
                        if (entry2.valid && TaskRunner.areEqual(entry2.key, str) && ((Boolean) block.apply(rulesVal)).booleanValue()) {
                            SelectionEntry entry3 = (SelectionEntry) lazy.get();
                            if (entry3.valid) {
                                // The key comes from the third read, not the first.
                                return new Found(entry3.key);
                            }
                        }
                    }
                }
                return NotFound.INSTANCE;
            case 4:
                ResultUtils.throwOnFailure(obj);
                Application application2 = Prefs.application;
                if (application2 != null) {
                    return Platform.windowInfo(application2);
                }
                TaskRunner.throwUninitialized("context");
                throw null;
            case 5:
                ResultUtils.throwOnFailure(obj);
                Application application3 = Prefs.application;
                if (application3 != null) {
                    return Platform.windowInfo(application3);
                }
                TaskRunner.throwUninitialized("context");
                throw null;
            case 6:
                ResultUtils.throwOnFailure(obj);
                Application application4 = Prefs.application;
                if (application4 != null) {
                    return Platform.windowInfo(application4);
                }
                TaskRunner.throwUninitialized("context");
                throw null;
            case 7:
                ResultUtils.throwOnFailure(obj);
                Application application5 = Prefs.application;
                if (application5 != null) {
                    return Platform.displayInfo(application5);
                }
                TaskRunner.throwUninitialized("context");
                throw null;
            case 8:
                ResultUtils.throwOnFailure(obj);
                // Returns whatever Prefs.readRules gives, the same call that label 3 checks
                // against Identity.INSTANCE.
                return Prefs.readRules(Prefs.INSTANCE);
            default:
                ResultUtils.throwOnFailure(obj);
                Application application6 = Prefs.application;
                if (application6 != null) {
                    return Platform.density(application6);
                }
                TaskRunner.throwUninitialized("context");
                throw null;
        }
    }
}
