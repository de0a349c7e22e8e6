package unnamed;

public final class SelectionMenuUtils {
    private SelectionMenuUtils() {
    }

    /** The fault that EventTracker counts for a root shell failure kind (ScriptUtils). */
    public static FaultKind rootErrorFor(int errorCode) {
        switch (errorCode) {
            case ScriptUtils.DENIED:
                return FaultKind.ROOT_DENIED;
            case ScriptUtils.TIMEOUT:
            case ScriptUtils.EXPIRED:
                return FaultKind.ROOT_TIMEOUT;
            case ScriptUtils.SETTINGS_UNAVAILABLE:
            case ScriptUtils.WRITE_FAILED:
            case ScriptUtils.READBACK_FAILED:
                return FaultKind.PROBE_WRITE_FAILED;
            default:
                return FaultKind.ROOT_UNAVAILABLE;
        }
    }
}
