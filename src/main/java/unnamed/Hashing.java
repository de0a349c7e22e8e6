package unnamed;

/**
 * Hash step of a generated hashCode: adds a boolean field's hash, then multiplies.
 */
public final class Hashing {
    private Hashing() {
    }

    /**
     * Example: hash 1, multiplier 31, value true gives (1 + 1231) * 31 = 38192.
     */
    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
