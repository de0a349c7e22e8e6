// Stand-in for Compose's Arrangement.Vertical: spacing between children (dp) and where the block sits
// (bias -1 top, 0 centre, 1 bottom) when the column is taller than its children.
package unnamed;

public class VerticalArrangement {
    public static final VerticalArrangement TOP = new VerticalArrangement(0.0f, -1.0f);
    public final float space;
    public final float bias;

    public VerticalArrangement(float space, float bias) {
        this.space = space;
        this.bias = bias;
    }

    public float spacing() {
        return space;
    }

    public void arrange(int totalSize, MeasureScope scope, int[] sizes, int[] positions) {
        int gap = scope.roundToPx(space);
        int used = 0;
        for (int i = 0; i < sizes.length; i++) {
            used += sizes[i] + (i > 0 ? gap : 0);
        }
        // Overflowing children start at 0 here; Compose's Center and Bottom place them above the
        // top.
        int y = Math.max(0, Math.round((totalSize - used) * (1 + bias) / 2));
        for (int i = 0; i < sizes.length; i++) {
            positions[i] = y;
            y += sizes[i] + gap;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VerticalArrangement && ((VerticalArrangement) o).space == space && ((VerticalArrangement) o).bias == bias;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(space) * 31 + Float.hashCode(bias);
    }
}
