package unnamed;

/**
 * Gives focus to its text field when asked (Compose's FocusRequester as the text field uses it).
 */
public interface Dispatcher {
    void requestFocus();

    /**
     * A null dispatcher throws NullPointerException here; there is no fallback.
     */
    static void dispatch(Dispatcher dispatcher) {
        dispatcher.requestFocus();
    }
}
