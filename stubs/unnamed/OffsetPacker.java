package unnamed;

/** Stand-in for Compose's packing and clamping helpers: two ints in one long (a text range), and coerceIn;
 * ComposeUtilsKt also calls the Updater's set and applyHash under this name. */
public final class OffsetPacker extends UpdaterOps {
    /** A view's parent (ComposeUtilsKt's tag walks). */
    public static android.view.ViewParent parentOf(android.view.View view) {
        return view.getParent();
    }

    private OffsetPacker() {
    }

    public static long pack(int start, int end) {
        return (((long) start) << 32) | (end & 0xffffffffL);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int coerceIn(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
