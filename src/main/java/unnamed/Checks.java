package unnamed;

/**
 * kotlin's require failure: throws IllegalArgumentException with the message.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Never returns normally, so callers can treat a call as a throw.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
