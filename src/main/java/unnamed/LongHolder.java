package unnamed;

/**
 * Mutable long cell shared between a lambda and its caller (kotlin.jvm.internal.Ref).
 */
public final class LongHolder {
    /**
     * A plain field: writes from another thread carry no visibility guarantee.
     */
    public long value;
}
