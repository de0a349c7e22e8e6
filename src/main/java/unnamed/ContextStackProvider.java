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
        if (contextSource != null) {
            contextSource.setContext(context);
        }
    }

    @Override // unnamed.ContextSource
    public final GraphicsLayer getContext() {
        ContextSource contextSource = this.source;
        if (contextSource == null) {
            Checks.fail("GraphicsContext not provided");
        }
        GraphicsLayer save = contextSource.getContext();
        ContextStack contextStack = this.stack;
        // The stack is created lazily with capacity 1 on the first request, and later contexts are
        // pushed onto it.
        if (contextStack == null) {
            Object[] objArr = EmptyArrays.EMPTY;
            ContextStack contextStack2 = new ContextStack(1);
            contextStack2.push(save);
            this.stack = contextStack2;
        } else {
            contextStack.push(save);
        }
        return save;
    }

    /**
     * Hands every recorded context back to the source in the order obtained, then empties the
     * stack. Does nothing if no context was ever requested.
     */
    public final void flushStack() {
        ContextStack contextStack = this.stack;
        if (contextStack != null) {
            Object[] objArr = contextStack.items;
            int i = contextStack.size;
            for (int i2 = 0; i2 < i; i2++) {
                setContext((GraphicsLayer) objArr[i2]);
            }
            contextStack.clear();
        }
    }
}
