/*
 * Measures two child panes and places them either stacked or side by side, depending on the
 * available width and a scale factor. When stacked, the second child is measured first so that its
 * height is known before the first child is constrained. When side by side, the width left after
 * the gap is split between the two children. Both paths report the full max width and hand the
 * measured children to a PanePlacer along with the gap and a mode value of 0 (stacked) or 1 (side
 * by side).
 */
package unnamed;

import java.util.List;

public final class AdaptiveListPaneMeasurePolicy implements LayoutPolicy {
    /**
     * Any scale above 1.3 forces the stacked arrangement, whatever the width.
     */
    public final float scale;

    public AdaptiveListPaneMeasurePolicy(float scale) {
        this.scale = scale;
    }

    @Override // unnamed.LayoutPolicy
    public final MeasureOutcome measure(LayoutScope scope, List list, long constraints) {
        scope.getClass();
        list.getClass();
        int width = ConstraintsReader.maxWidth(constraints);
        int minSideBySideWidth = scope.roundToPx(280.0f);
        EmptyLineMap lines = EmptyLineMap.INSTANCE;
        // too narrow or scaled up: the panes are stacked vertically
        if (width < minSideBySideWidth || this.scale > 1.3f) {
            // The second child gets exactly the full width and up to the full height; measuring it
            // first lets the remaining height be computed before the first child is measured.
            PlacedChild second = ((MeasurableChild) list.get(1)).measure(ConstraintsMath.create(width, width, 0, ConstraintsReader.maxHeight(constraints), 4));
            int gap = scope.roundToPx(8.0f);
            int remaining = ConstraintsReader.maxHeight(constraints) - second.height;
            // The gap is clamped to the height left after the second child: max height 100 with a
            // 95 px second child gives a gap of 5 instead of the rounded 8 dp.
            if (gap > remaining) {
                gap = remaining;
            }
            MeasurableChild firstChild = (MeasurableChild) list.get(0);
            long base = ConstraintsMath.create(width, width, 0, ConstraintsReader.maxHeight(constraints), 4);
            // Offsets the base constraints vertically by minus the second child's height and the
            // gap, so the first child is measured against what is left.
            PlacedChild first = firstChild.measure(ConstraintsMath.offset(0, -second.height - gap, base));
            return scope.layout(width, ConstraintsMath.constrainHeight(second.height + gap + first.height, constraints), lines, new PanePlacer(second, first, gap, 0));
        }
        int gap = scope.roundToPx(12.0f);
        // On a very narrow width the gap is capped so that available width never goes negative.
        if (gap > width) {
            gap = width;
        }
        int available = width - gap;
        // Rounds up so that the first pane takes the extra pixel on odd widths: 301 available
        // gives 151 for the first and 150 for the second.
        int firstWidth = (available + 1) / 2;
        PlacedChild first = ((MeasurableChild) list.get(0)).measure(ConstraintsMath.create(firstWidth, firstWidth, 0, ConstraintsReader.maxHeight(constraints), 4));
        int secondWidth = available - firstWidth;
        PlacedChild second = ((MeasurableChild) list.get(1)).measure(ConstraintsMath.create(secondWidth, secondWidth, 0, ConstraintsReader.maxHeight(constraints), 4));
        // The reported height is the taller pane, coerced into the incoming height bounds.
        return scope.layout(width, ConstraintsMath.constrainHeight(Math.max(first.height, second.height), constraints), lines, new PanePlacer(first, second, gap, 1));
    }
}
