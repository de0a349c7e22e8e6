package unnamed;

/**
 * Markers of the flow operators (kotlinx.coroutines.flow.internal.NullSurrogateKt).
 */
public final class Sentinels {
    /** Nothing collected yet. */
    public static final Object NO_VALUE = new Object() {
        @Override
        public String toString() {
            // Only for debugging. Code tells the marker from real values, null included, by
            // identity.
            return "NO_VALUE";
        }
    };

    private Sentinels() {
    }
}
