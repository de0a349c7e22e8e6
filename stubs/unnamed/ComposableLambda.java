// Stand-in for Compose's ComposableLambda: holds the real ComposableLambdaImpl (so it restarts
// on its own when the state it reads changes) and converts between this wrapper and the real Composer.
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.FunctionBase;

/**
 * Takes blocks of at most three parameters besides composer and changed, unlike Compose's
 * ComposableLambda, which also extends Function6 through Function21.
 */
public final class ComposableLambda implements FunctionBase, Function2, Function3, Function4, Function5 {
    public final ComposableLambdaImpl real;
    private final int arity;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.real = new ComposableLambdaImpl(key, tracked, new Block(block));
        this.arity = Block.arityOf(block);
    }

    /** Kotlin's function-type casts check this, so it is the arity of the block's composable. */
    @Override
    public int getArity() {
        return arity;
    }

    public void update(Object block) {
        real.update(new Block(block));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return real.invoke(((Composer) composer).real, (Integer) changed);
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return real.invoke(p1, ((Composer) composer).real, (Integer) changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return real.invoke(p1, p2, ((Composer) composer).real, (Integer) changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
        return real.invoke(p1, p2, p3, ((Composer) composer).real, (Integer) changed);
    }

    /** The app's block as the real lambda calls it: with the real Composer. */
    static final class Block implements FunctionBase, Function2, Function3, Function4, Function5 {
        final Object block;

        Block(Object block) {
            this.block = block;
        }

        static int arityOf(Object block) {
            if (block instanceof FunctionBase) {
                return ((FunctionBase) block).getArity();
            }
            return block instanceof Function5 ? 5 : block instanceof Function4 ? 4 : block instanceof Function3 ? 3 : 2;
        }

        @Override
        public int getArity() {
            return arityOf(block);
        }

        private static Composer wrap(Object composer) {
            return Composer.of((androidx.compose.runtime.Composer) composer);
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2) block).invoke(wrap(composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object composer, Object changed) {
            return ((Function3) block).invoke(p1, wrap(composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object composer, Object changed) {
            return ((Function4) block).invoke(p1, p2, wrap(composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
            return ((Function5) block).invoke(p1, p2, p3, wrap(composer), changed);
        }
    }
}
