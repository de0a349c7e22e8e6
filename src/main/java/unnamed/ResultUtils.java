package unnamed;

import kotlin.ResultKt;

/**
 * Result helpers: a failed result is kotlin's Result.Failure, as the coroutine machinery passes it.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** Rethrows the exception of a failed result; a success is left alone. */
    public static void throwOnFailure(Object result) {
        // Returns normally for any success, so callers go on with the value.
        ResultKt.throwOnFailure(result);
    }

    /** A failed result holding exception, to give to resumeWith. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** Multiplies the row vector by the 3x3 matrix: linear RGB to XYZ. */
    public static double[] toXyz(double[] row, double[][] matrix) {
        // Each output is one matrix row dotted with row, so the identity matrix returns row
        // unchanged.
        double a = row[0] * matrix[0][0] + row[1] * matrix[0][1] + row[2] * matrix[0][2];
        double b = row[0] * matrix[1][0] + row[1] * matrix[1][1] + row[2] * matrix[1][2];
        double c = row[0] * matrix[2][0] + row[1] * matrix[2][1] + row[2] * matrix[2][2];
        return new double[]{a, b, c};
    }
}
