/*
 * The diagnostic methods hand each call to EventTracker and return; the message methods never
 * return normally, each throwing IllegalStateException or, in throwIllegalArgument,
 * IllegalArgumentException.
 */
package unnamed;

/**
 * Two things under one name: the app's diagnostics, handed on to EventTracker (logEvent,
 * reportNonCrash, report, clearFailure, logTiming), and the library code's throw helpers.
 */
public class ErrorReporter {

    public static void logEvent(FaultKind event, long op, long durationMs) {
        EventTracker.recordEvent(event, op, durationMs);
    }

    public static void reportNonCrash(FaultKind fault) {
        EventTracker.increment(fault);
    }

    /**
     * Counts the fault exactly as reportNonCrash does.
     */
    public static void report(FaultKind fault) {
        EventTracker.increment(fault);
    }

    public static void clearFailure(FaultKind fault) {
        EventTracker.recover(fault);
    }

    public static void logTiming(MetricKind metric, long millis) {
        EventTracker.recordDuration(metric, millis);
    }

    /**
     * Unlike report(FaultKind), this overload throws instead of counting, so the argument's type
     * picks very different behaviour.
     */
    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void logError(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The message reads prefix, key, suffix in that order: prefix "Key ", key 3 and suffix "
     * missing" give "Key 3 missing".
     */
    public static void failWithMessage(Object key, String suffix, String prefix) {
        throw new IllegalStateException(prefix + key + suffix);
    }

    public static void unreachable() {
        throw new IllegalStateException("Unreachable");
    }
}
