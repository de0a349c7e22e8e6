// Stand-in for Compose's RowMeasurePolicy and BoxMeasurePolicy: a row puts children side by side (weighted
// children share what is left), a box stacks them aligned by horizontal and vertical bias.
package unnamed;

import java.util.List;

public final class StackPolicy implements MeasurePolicy {
    public static final StackPolicy BOX = new StackPolicy(false, 0.0f, -1.0f, -1.0f);
    public final boolean row;
    public final float spacing;
    public final float hBias;
    public final float vBias;

    public StackPolicy(boolean row, float spacing, float hBias, float vBias) {
        this.row = row;
        this.spacing = spacing;
        this.hBias = hBias;
        this.vBias = vBias;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List list, long c) {
        int n = list.size();
        int maxW = Constraints.maxWidth(c), maxH = Constraints.maxHeight(c), inf = Constraints.INF;
        Placeable[] ps = new Placeable[n];
        int gap = row ? scope.roundToPx(spacing) : 0;
        int used = gap * Math.max(0, n - 1), cross = 0;
        float total = 0;
        for (int i = 0; i < n; i++) {
            float w = row ? ParentDataUtils.weight(((IntrinsicMeasurable) list.get(i)).getParentData()) : 0;
            if (w > 0) {
                total += w;
                continue;
            }
            int left = !row || maxW == inf ? maxW : Math.max(0, maxW - used);
            ps[i] = ((MeasurableChild) list.get(i)).measure(Constraints.create(0, left, 0, maxH));
            used += row ? ps[i].width : 0;
            cross = Math.max(cross, row ? ps[i].height : 0);
        }
        for (int i = 0; i < n && total > 0; i++) {
            float w = ParentDataUtils.weight(((IntrinsicMeasurable) list.get(i)).getParentData());
            if (w > 0) {
                // Each share is rounded on its own, so the weighted widths can miss the remaining
                // space by a pixel or more; Compose's row hands out that remainder one pixel at a
                // time.
                int size = maxW == inf ? 0 : Math.round(Math.max(0, maxW - used) * w / total);
                ps[i] = ((MeasurableChild) list.get(i)).measure(Constraints.create(size, size, 0, maxH));
                cross = Math.max(cross, ps[i].height);
            }
        }
        int width = 0, height = cross;
        for (Placeable p : ps) {
            width = row ? width + p.width : Math.max(width, p.width);
            height = row ? height : Math.max(height, p.height);
        }
        width = Constraints.constrainWidth(row ? width + gap * Math.max(0, n - 1) : width, c);
        height = Constraints.constrainHeight(height, c);
        final int fw = width, fh = height;
        return scope.layout(width, height, null, s -> {
            int x = 0;
            for (Placeable p : ps) {
                int px = row ? x : Math.round((fw - p.width) * (1 + hBias) / 2);
                ((PlacementScope) s).place(p, px, Math.round((fh - p.height) * (1 + vBias) / 2));
                x += p.width + gap;
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StackPolicy && ((StackPolicy) o).row == row && ((StackPolicy) o).spacing == spacing
                && ((StackPolicy) o).hBias == hBias && ((StackPolicy) o).vBias == vBias;
    }

    @Override
    public int hashCode() {
        return (row ? 1 : 0) + 31 * Float.hashCode(spacing + 3 * hBias + 7 * vBias);
    }
}
