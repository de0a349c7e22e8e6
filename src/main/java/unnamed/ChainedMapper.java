/*
 * Composable lambda that forwards eight stored arguments, a scope and a coroutine context to
 * Composables.compose. The state field is fixed by which constructor ran, and it picks the path.
 * State 0 always composes with forced flags, while state 1 asks the Composer whether the group
 * must compose and otherwise skips to its end.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ChainedMapper implements Function2 {
    public final int state;
    public final Function2 source;
    public final Function2 transform;
    public final Function2 filter;
    public final Function2 reducer;
    public final int count;
    public final Function2 combiner;
    public final int limit;
    public final Function2 sink;
    public final ComposeScope scope;
    public final CoroutineContext context;

    /**
     * Sets state 1; taking a ComposeScopeImpl here is what lets the state-1 branch cast scope back
     * to that type.
     */
    public ChainedMapper(Function2 source, Function2 transform, Function2 filter, Function2 reducer, int count, Function2 combiner, int limit, Function2 sink, ComposeScopeImpl scope, CoroutineContext context) {
        this.state = 1;
        this.source = source;
        this.transform = transform;
        this.filter = filter;
        this.reducer = reducer;
        this.count = count;
        this.combiner = combiner;
        this.limit = limit;
        this.sink = sink;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.state) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Passes Changed.flags(1) in place of the caller's flags.
                Composables.compose(this.source, this.transform, this.filter, this.reducer, this.count, this.combiner, this.limit, this.sink, this.scope, this.context, composer, Changed.flags(1));
                return Unit.INSTANCE;
            default:
                ComposeScopeImpl scope = (ComposeScopeImpl) this.scope;
                Composer groupComposer = (Composer) composerArg;
                int changedFlags = ((Integer) changedArg).intValue();
                // Bit 0 of the flags goes in as the first argument, and the second argument is
                // true unless the low two bits equal 2; for example, flags 2 give (0, false) and
                // flags 3 give (1, true).
                if (groupComposer.shouldCompose(changedFlags & 1, (changedFlags & 3) != 2)) {
                    Composables.compose(this.source, this.transform, this.filter, this.reducer, this.count, this.combiner, this.limit, this.sink, scope, this.context, groupComposer, 0);
                } else {
                    groupComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets state 0, so invoke always composes, and the scope is used without a cast.
     */
    public ChainedMapper(Function2 source, Function2 transform, Function2 filter, Function2 reducer, int count, Function2 combiner, int limit, Function2 sink, ComposeScope scope, CoroutineContext context, int id) {
        this.state = 0;
        this.source = source;
        this.transform = transform;
        this.filter = filter;
        this.reducer = reducer;
        this.count = count;
        this.combiner = combiner;
        this.limit = limit;
        this.sink = sink;
        this.scope = scope;
        this.context = context;
    }
}
