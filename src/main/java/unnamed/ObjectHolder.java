package unnamed;

/**
 * Mutable Object cell shared between a lambda and its caller (kotlin.jvm.internal.Ref).
 */
public final class ObjectHolder {
    /**
     * Starts null. It has no locking, so both sides share this one field.
     */
    public Object value;
}
