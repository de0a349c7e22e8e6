/*
 * Forwards context reads and writes to a replaceable ContextSource, keeping each context that
 * getContext returned in a ContextStack. flushStack later replays those contexts into setContext
 * in the order they were obtained, then clears the stack.
 */
package unnamed;

/**
 * Records every object obtained through the wrapped source so they can all be handed back at once.
 */
public final class ContextStackProvider implements ContextSource {
    public ContextSource source;
    public ContextStack stack;

    @Override // unnamed.ContextSource
    public final void setContext(GraphicsLayer context) {
        ContextSource contextSource = this.source;
        // With no source set, writes are dropped.
        if (contextSource != null) {
            contextSource.setContext(context);
        }
    }

    @Override // unnamed.ContextSource
    public final GraphicsLayer getContext() {
        ContextSource contextSource = this.source;
        if (contextSource == null) {
            // A missing source is reported through Checks.fail before any read is attempted.
            Checks.fail("GraphicsContext not provided");
        }
        GraphicsLayer context = contextSource.getContext();
        ContextStack contextStack = this.stack;
        // The stack is created on the first read.
        if (contextStack == null) {
            Object[] emptyItems = EmptyArrays.EMPTY;
            ContextStack newStack = new ContextStack(1);
            newStack.push(context);
            this.stack = newStack;
        } else {
            contextStack.push(context);
        }
        return context;
    }

    public final void flushStack() {
        ContextStack contextStack = this.stack;
        if (contextStack != null) {
            Object[] items = contextStack.items;
            int size = contextStack.size;
            for (int index = 0; index < size; index++) {
                // Each replayed context goes through setContext, so it reaches the current source,
                // which may differ from the one that supplied it.
                setContext((GraphicsLayer) items[index]);
            }
            contextStack.clear();
        }
    }
}
