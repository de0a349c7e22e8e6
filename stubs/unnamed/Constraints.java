// Stand-in for Compose's Constraints value class and its helpers (ConstraintsUtils, ConstraintsReader,
// ConstraintsMath, ConstraintsFactory and PrioritizedConstraints inherit these statics): min/max width and
// height packed 16 bits each into a long; 0xFFFF means unbounded (Integer.MAX_VALUE).
package unnamed;

public class Constraints {
    public static final int INF = Integer.MAX_VALUE;

    private static long f(int v) {
        // Clamps into 0..65534 without complaint; Compose's Constraints throws on negative sizes
        // and on sizes too large to store.
        return v == INF ? 0xFFFF : Math.max(0, Math.min(v, 0xFFFE));
    }

    private static int g(long c, int shift) {
        int v = (int) ((c >>> shift) & 0xFFFF);
        return v == 0xFFFF ? INF : v;
    }

    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return f(minWidth) << 48 | f(maxWidth) << 32 | f(minHeight) << 16 | f(maxHeight);
    }

    /** Kotlin's default-argument form: mask bits 1, 2, 4, 8 give 0, unbounded, 0, unbounded. */
    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
        return create((mask & 1) != 0 ? 0 : minWidth, (mask & 2) != 0 ? INF : maxWidth,
                (mask & 4) != 0 ? 0 : minHeight, (mask & 8) != 0 ? INF : maxHeight);
    }

    public static int minWidth(long c) { return g(c, 48); }
    public static int maxWidth(long c) { return g(c, 32); }
    public static int minHeight(long c) { return g(c, 16); }
    public static int maxHeight(long c) { return g(c, 0); }

    private static int add(int v, int d) {
        return v == INF ? INF : Math.max(0, v + d);
    }

    public static long offset(int horizontal, int vertical, long c) {
        return create(add(minWidth(c), horizontal), add(maxWidth(c), horizontal), add(minHeight(c), vertical), add(maxHeight(c), vertical));
    }

    public static int constrainWidth(int width, long c) {
        return Math.max(minWidth(c), Math.min(width, maxWidth(c)));
    }

    public static int constrainHeight(int height, long c) {
        return Math.max(minHeight(c), Math.min(height, maxHeight(c)));
    }
}
