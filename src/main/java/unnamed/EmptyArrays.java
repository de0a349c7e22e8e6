package unnamed;

/**
 * The shared empty Object array.
 */
public final class EmptyArrays {
    /**
     * A zero-length array cannot be written to, so one instance serves every caller.
     */
    public static final Object[] EMPTY = new Object[0];

    private EmptyArrays() {
    }
}
