package unnamed;

/**
 * Hash step of a generated hashCode (Hashing.mixBoolean under the name TransitionData uses).
 */
public final class HashOps {
    private HashOps() {
    }

    public static int combine(int hash, int multiplier, boolean value) {
        // Delegates, so both names always give the same hash.
        return Hashing.mixBoolean(hash, multiplier, value);
    }
}
