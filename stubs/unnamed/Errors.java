// Stand-in for Compose's error helpers (throwIllegalStateException and the like).
package unnamed;

public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
