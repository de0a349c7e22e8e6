package unnamed;

/**
 * Told when the coroutine it was registered with is cancelled (kotlinx's CancelHandler).
 */
public interface CancelHandler {
    /**
     * Runs with the cause that cancelled the coroutine.
     */
    void onCancel(Throwable cause);
}
