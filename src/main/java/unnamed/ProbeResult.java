package unnamed;

/** Whether the scope probe was written, a message for the user, and the probe's token if any. */
public final class ProbeResult {
    public final boolean success;
    public final String message;
    public final ProbeToken token;

    /**
     * token may be null. Nothing here ties it to success.
     */
    public ProbeResult(boolean success, String message, ProbeToken token) {
        this.success = success;
        this.message = message;
        this.token = token;
    }
}
