package unnamed;

/**
 * Mutable boolean cell shared between a lambda and its caller (kotlin.jvm.internal.Ref).
 */
public final class BooleanHolder {
    /**
     * Starts false, Java's default for a field.
     */
    public boolean value;
}
