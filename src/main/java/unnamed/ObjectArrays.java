package unnamed;

/**
 * The shared empty Object array (androidx.collection.internal.ContainerHelpersKt.EMPTY_OBJECTS).
 */
public final class ObjectArrays {
    /**
     * One shared instance. Being empty, it has no elements that callers could change.
     */
    public static final Object[] EMPTY = androidx.collection.internal.ContainerHelpersKt.EMPTY_OBJECTS;

    private ObjectArrays() {
    }
}
