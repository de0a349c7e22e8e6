package unnamed;

/**
 * Mutable cell shared between a flow operator and its collector (kotlin.jvm.internal.Ref.ObjectRef).
 */
public final class ValueHolder {
    /**
     * Null is allowed. Readers and writers use the field directly.
     */
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
