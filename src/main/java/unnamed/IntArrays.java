package unnamed;

/**
 * The shared empty int array (androidx.collection.internal.ContainerHelpersKt.EMPTY_INTS).
 */
public final class IntArrays {
    /**
     * A shared instance; filling it would change it for every user.
     */
    public static final int[] EMPTY = androidx.collection.internal.ContainerHelpersKt.EMPTY_INTS;

    private IntArrays() {
    }
}
