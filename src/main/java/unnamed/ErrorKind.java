package unnamed;

/** The fault names ErrorReporter.report takes. */
public final class ErrorKind {
    /**
     * The same constant as FaultKind.SAVE_FAILED, so either compares equal.
     */
    public static final FaultKind SAVE_FAILED = FaultKind.SAVE_FAILED;

    private ErrorKind() {
    }
}
