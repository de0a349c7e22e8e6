package unnamed;

import kotlin.Result;

/**
 * Reads kotlin's Result in its unboxed form, as resumeWith receives it.
 */
public final class ResultHelper {
    private ResultHelper() {
    }

    /** The exception of a failed result, or null for a success. */
    public static Throwable exceptionOrNull(Object result) {
        // Any value that is not a Failure counts as success, null included.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
