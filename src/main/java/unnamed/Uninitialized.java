package unnamed;

/**
 * Marker of a lazy value whose initializer has not run yet.
 */
public final class Uninitialized {
    /**
     * Compared by identity; the private constructor keeps this the only instance.
     */
    public static final Uninitialized UNINITIALIZED = new Uninitialized();

    private Uninitialized() {
    }
}
