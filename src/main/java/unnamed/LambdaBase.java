package unnamed;

/**
 * A Kotlin lambda's base (kotlin.jvm.internal.Lambda); the subclass gives invoke.
 */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda {
    /**
     * arity is the number of parameters invoke takes.
     */
    public LambdaBase(int arity) {
        super(arity);
    }
}
