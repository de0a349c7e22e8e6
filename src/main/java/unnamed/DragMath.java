package unnamed;

import java.util.List;

/** The arithmetic of a drag by the handle. */
public final class DragMath {
    private DragMath() {
    }

    /**
     * The target whose row holds y, widened by the threshold on each side; the nearest row's
     * centre wins when several do. Null when none does.
     */
    public static DropTarget findTarget(float y, float threshold, List targets) {
        DropTarget best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Object o : targets) {
            DropTarget t = (DropTarget) o;
            // Both edges are inclusive. With threshold 8, a row at 100 of height 50 takes any y
            // from 92 to 158.
            if (y >= t.offset - threshold && y <= t.offset + t.x + threshold) {
                // For that row the centre is 100 + 25 = 125, so y 130 is 5 away.
                float distance = Math.abs(y - (t.offset + t.x / 2f));
                // Strict less-than, so on a tie the target earlier in the list wins.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = t;
                }
            }
        }
        return best;
    }

    /**
     * The top of a row of this height held delta below its top by a pointer at y, kept inside the
     * range. Null when there is no range (the list shows nothing).
     */
    public static Float computeDropOffset(float y, float delta, float height, FloatRange range) {
        if (range == null) {
            return null;
        }
        // y - delta is the row top that keeps the press point under the pointer.
        return (float) ComposeUtilsKt.coerceOffsetInRange(y - delta, height, range);
    }

    /**
     * A composable of the same class, taking a pointer host, that only CompositionLambda
     * (kind 1) restarts; its body is not in the sources, so this stand-in emits nothing.
     */
    public static void render(PointerHost host, Composer composer, int changed) {
    }
}
