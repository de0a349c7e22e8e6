/*
 * Continuation that runs a two-argument suspend block once. The first resume calls the block with
 * the stored completion as its receiver and this object as its continuation, and the next resume
 * hands back the block's result. The label field records which of these steps comes next.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class BlockCoroutine extends ContinuationDelegate {
    public int label;
    public final Function2 block;
    public final Continuation completion;

    public BlockCoroutine(Continuation outerCompletion, CoroutineContext context, Function2 block, Continuation completion) {
        super(outerCompletion, context);
        this.block = block;
        this.completion = completion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int currentLabel = this.label;
        Continuation receiver = this.completion;
        switch (currentLabel) {
            case 0:
                // The label moves to 1 before the block runs, so when the block resumes this
                // continuation the call lands in case 1 rather than running the block again.
                this.label = 1;
                ResultUtils.throwOnFailure(result);
                Function2 suspendFunction = this.block;
                suspendFunction.getClass();
                StateFactory.prepare(2, suspendFunction);
                return suspendFunction.invoke(receiver, this);
            case 1:
                this.label = 2;
                ResultUtils.throwOnFailure(result);
                // Label 2 marks completion, so any further resume falls to the default branch and
                // reports an error.
                return result;
            default:
                ErrorReporter.report("This coroutine had already completed");
                return null;
        }
    }
}
