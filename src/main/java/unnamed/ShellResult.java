package unnamed;

/**
 * Outcome of one root shell run. errorCode is 0 on success, otherwise one of the failure kinds of
 * ScriptUtils; exitCode is the shell's exit status, or -1 when it did not exit on its own.
 */
public final class ShellResult {
    public final boolean success;
    public final int errorCode;
    public final int exitCode;
    public final String output;

    public ShellResult(int errorCode, int exitCode, String output) {
        // success depends on errorCode alone. A non-zero exitCode with errorCode OK still counts
        // as success.
        this.success = errorCode == ScriptUtils.OK;
        this.errorCode = errorCode;
        this.exitCode = exitCode;
        this.output = output;
    }
}
