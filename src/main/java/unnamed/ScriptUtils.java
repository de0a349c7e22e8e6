package unnamed;

/**
 * Builds the scripts given to the root shell and names its failure kinds. Values are put into a
 * script only after the checks here pass; a failed check builds no script.
 */
public final class ScriptUtils {
    public static final int OK = 0;
    public static final int UNAVAILABLE = 1;
    public static final int DENIED = 2;
    public static final int TIMEOUT = 3;
    public static final int IO_FAILED = 4;
    public static final int EXPIRED = 5;
    public static final int SETTINGS_UNAVAILABLE = 6;
    public static final int WRITE_FAILED = 7;
    public static final int READBACK_FAILED = 8;
    public static final int INTERRUPTED = 9;
    private static final int LAST = INTERRUPTED;

    private ScriptUtils() {
    }

    /** The failure kinds below limit. */
    public static int[] errorCodes(int limit) {
        // Returns codes 1 to limit-1, capped at INTERRUPTED. Limit 4 gives {1,2,3}, limit 20 gives
        // 1..9, and limit 1 or less gives an empty array.
        int count = Math.max(0, Math.min(limit, LAST + 1) - 1);
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /** Exit statuses 74 to 77 are the scripts' own; any other failure means the shell refused. */
    public static int errorForExit(int exit) {
        // appendKeyCheck writes exit 74 and appendTimestamp writes exit 75.
        switch (exit) {
            case 0:
                return OK;
            case 74:
                return SETTINGS_UNAVAILABLE;
            case 75:
                return EXPIRED;
            case 76:
                return WRITE_FAILED;
            case 77:
                return READBACK_FAILED;
            default:
                return DENIED;
        }
    }

    public static StringBuilder appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** Global setting names: lower-case letters, digits and '_', starting with a letter, at most 64. */
    public static boolean isValidSettingKey(String key) {
        // '_' cannot start a key. The tail allows 63 chars, so 64 chars is the most.
        return key != null && key.matches("[a-z][a-z0-9_]{0,63}");
    }

    /** A value that can stand inside single quotes and on a command line unchanged. */
    public static boolean isSafeShellValue(String value) {
        // matches needs the whole string to fit. Whitespace, quotes, '$', ';', '/' and '\' fail.
        // '-' is last in the class, so it is literal.
        return value != null && !value.isEmpty() && value.matches("[A-Za-z0-9_.,:=+@-]+");
    }

    /** The deadline (ms of the same clock) must lie after now and at most a minute ahead. */
    public static boolean isValidDeadline(long nowNanos, long deadlineMillis) {
        // For example, nowNanos 5_000_000_000 is 5000 ms, so deadlines 5001 to 65000 pass. A
        // nowNanos of zero or less always fails.
        long nowMillis = nowNanos / 1000000L;
        return nowNanos > 0L && deadlineMillis > nowMillis && deadlineMillis - nowMillis <= 60000L;
    }

    public static StringBuilder newScriptBuilder(long nowNanos, long deadlineMillis) {
        if (!isValidDeadline(nowNanos, deadlineMillis)) {
            throw new IllegalArgumentException("Expired or distant deadline");
        }
        // Files the script creates are readable only by their owner.
        StringBuilder sb = new StringBuilder("umask 077;\n");
        // appendTimestamp compares against deadline_ms, so this must precede it.
        return appendAll(sb, "deadline_ms=", Long.toString(deadlineMillis), ";\n");
    }

    /** Exit 74 when the settings command cannot read key. */
    public static void appendKeyCheck(StringBuilder sb, String key) {
        requireKey(key);
        // The full path keeps PATH from choosing the settings binary.
        appendAll(sb, "/system/bin/settings get global ", key, " >/dev/null 2>&1 || exit 74;\n");
    }

    /** Clears key, so that no value from an earlier run is taken for this run's. */
    public static void appendKeyGuard(StringBuilder sb, String key) {
        requireKey(key);
        // Errors are ignored: deleting a key that is not set is not a failure.
        appendAll(sb, "/system/bin/settings delete global ", key, " >/dev/null 2>&1;\n");
    }

    /** Sets now_ms to the shell's clock in ms, and exits 75 when the deadline has passed. */
    public static void appendTimestamp(StringBuilder sb) {
        // Not every date supports %3N. The next line falls back to whole seconds times 1000 when
        // the output is empty or holds a non-digit.
        sb.append("now_ms=\"$(date +%s%3N 2>/dev/null)\";\n");
        sb.append("case \"$now_ms\" in ''|*[!0-9]*) now_ms=$(( $(date +%s) * 1000 ));; esac;\n");
        sb.append("[ \"$now_ms\" -le \"$deadline_ms\" ] || exit 75;\n");
    }

    private static void requireKey(String key) {
        if (!isValidSettingKey(key)) {
            throw new IllegalArgumentException("Invalid setting key");
        }
    }
}
