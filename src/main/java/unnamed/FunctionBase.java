package unnamed;

/**
 * A function reference to a top-level function (kotlin.jvm.internal.FunctionReferenceImpl); the
 * subclass gives invoke.
 */
public abstract class FunctionBase extends kotlin.jvm.internal.FunctionReferenceImpl {
    public FunctionBase(int arity, Class owner, String name, String signature, int flags) {
        // All five arguments go to FunctionReferenceImpl unchanged; this class adds no state.
        super(arity, owner, name, signature, flags);
    }
}
