package unnamed;

/**
 * kotlin's check failure: throws IllegalStateException with the message.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Never returns normally. The compiler still needs callers to return or throw after it.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
