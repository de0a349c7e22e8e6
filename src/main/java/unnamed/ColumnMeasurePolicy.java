/*
 * Measures and places children stacked top to bottom. Height is the main axis and width the cross
 * axis. measure hands the constraint bounds and the pixel-rounded arrangement spacing to
 * RowColumnMeasureHelper.measure. The class also implements the callbacks for building child
 * constraints, reading child sizes, arranging positions and producing the final layout. The four
 * intrinsic methods estimate sizes without measuring. Children with a positive weight split the
 * height left over after the zero-weight children and the spacing, in proportion to their weight.
 * Children with a negative weight are left out of the sums.
 */
package unnamed;

import java.util.List;

public final class ColumnMeasurePolicy implements MeasurePolicy, IntrinsicMeasurePolicy {
    /**
     * Gives the spacing used between children in every size calculation and fills in child
     * positions in placeChildren.
     */
    public final VerticalArrangement verticalArrangement;
    /**
     * Used here only for equality, hashing and toString; the PlacementBlock gets it through this
     * policy.
     */
    public final HorizontalAlignment horizontalAlignment;

    public ColumnMeasurePolicy(VerticalArrangement verticalArrangement, HorizontalAlignment horizontalAlignment) {
        this.verticalArrangement = verticalArrangement;
        this.horizontalAlignment = horizontalAlignment;
    }

    @Override
    public final MeasureResult layoutChildren(Placeable[] placeables, MeasureScope measureScope, int[] positions, int height, int width) {
        // The parameters arrive as height then width, but layout takes width then height.
        // Placement is deferred into a PlacementBlock that captures the placeables, this policy,
        // the width and the computed positions.
        return measureScope.layout(width, height, LayoutDefaults.EMPTY, new PlacementBlock(placeables, this, width, measureScope, positions));
    }

    @Override
    public final void placeChildren(int totalSize, MeasureScope measureScope, int[] sizes, int[] positions) {
        // Fills positions from the child sizes within totalSize, so the arrangement alone decides
        // where each child goes.
        this.verticalArrangement.arrange(totalSize, measureScope, sizes, positions);
    }

    @Override
    public final int placeableWidth(Placeable placeable) {
        // In a column the width is the cross-axis size and the height the main-axis size.
        return placeable.width;
    }

    @Override
    public final int placeableHeight(Placeable placeable) {
        return placeable.height;
    }

    @Override
    public final long createConstraints(int mainAxisMin, int mainAxisMax, int crossAxisMax, boolean isPrioritizing) {
        // The cross-axis range is passed first as 0..crossAxisMax, so children may be narrower
        // than the column; the main-axis range min..max comes after it.
        if (!isPrioritizing) {
            return ConstraintsFactory.create(0, crossAxisMax, mainAxisMin, mainAxisMax);
        }
        // Same values, but built through PrioritizedConstraints when the caller asks for
        // prioritizing.
        return PrioritizedConstraints.create(0, crossAxisMax, mainAxisMin, mainAxisMax);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
        // Spacing is rounded to pixels once and applies between neighbours, so n children add n -
        // 1 gaps.
        int spacing = intrinsicMeasureScope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            // An empty list returns 0 before any spacing is counted.
            return 0;
        }
        // The gaps are capped at height. For 3 children, spacing 8 and height 10, this gives
        // min(16, 10) = 10, so no room is left for content.
        int usedHeight = Math.min((list.size() - 1) * spacing, height);
        int size = list.size();
        int maxWidth = 0;
        float totalWeight = 0.0f;
        // Unweighted children take their height first; weighted children share what is left.
        for (int childIndex = 0; childIndex < size; childIndex++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(childIndex);
            float weight = ParentDataUtils.weight(ParentDataUtils.parentData(intrinsicMeasurable));
            if (weight == 0.0f) {
                // While bounded, usedHeight never goes past height, because each child is clamped
                // to what remains; so this stays at or above zero.
                int heightConstraint = height == Integer.MAX_VALUE ? Integer.MAX_VALUE : height - usedHeight;
                // The child's natural height at unbounded width, cut down to the height still
                // free.
                int childHeight = Math.min(intrinsicMeasurable.maxIntrinsicHeight(Integer.MAX_VALUE), heightConstraint);
                usedHeight += childHeight;
                // Width is asked at the height this child actually got.
                maxWidth = Math.max(maxWidth, intrinsicMeasurable.maxIntrinsicWidth(childHeight));
            } else if (weight > 0.0f) {
                // Weights below zero fall into neither branch, so such children add nothing to
                // either pass.
                totalWeight += weight;
            }
        }
        // Height per unit of weight. For height 100, usedHeight 40 and totalWeight 3 this is
        // round(60 / 3) = 20, and a child of weight 2 is then asked at round(20 * 2) = 40.
        int weightUnitSpace;
        if (totalWeight == 0.0f) {
            weightUnitSpace = 0;
        } else if (height == Integer.MAX_VALUE) {
            // An unbounded height stays unbounded for the weighted children.
            weightUnitSpace = Integer.MAX_VALUE;
        } else {
            weightUnitSpace = Math.round(Math.max(height - usedHeight, 0) / totalWeight);
        }
        size = list.size();
        // index is still 0 here, so this second pass walks the whole list again and looks only at
        // weighted children.
        for (; index < size; index++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(index);
            float weight = ParentDataUtils.weight(ParentDataUtils.parentData(intrinsicMeasurable));
            if (weight > 0.0f) {
                maxWidth = Math.max(maxWidth, intrinsicMeasurable.maxIntrinsicWidth(weightUnitSpace != Integer.MAX_VALUE ? Math.round(weightUnitSpace * weight) : Integer.MAX_VALUE));
            }
        }
        return maxWidth;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
        int spacing = intrinsicMeasureScope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            return 0;
        }
        // Each child is asked at the full width. Fixed heights are summed; weighted children add
        // the largest height per weight unit, so every one of them fits when the space is split by
        // weight.
        int size = list.size();
        int maxWeightUnitSize = 0;
        int fixedHeight = 0;
        float totalWeight = 0.0f;
        for (; index < size; index++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(index);
            float weight = ParentDataUtils.weight(ParentDataUtils.parentData(intrinsicMeasurable));
            int childHeight = intrinsicMeasurable.maxIntrinsicHeight(width);
            if (weight == 0.0f) {
                fixedHeight += childHeight;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                // For weights 1 and 2 with heights 30 and 40, the units are 30 and 20, so 30 is
                // kept.
                maxWeightUnitSize = Math.max(maxWeightUnitSize, Math.round(childHeight / weight));
            }
        }
        // Continuing the example, round(30 * 3) = 90 for the weighted children, plus the fixed
        // heights, plus the gaps on the next line.
        int contentHeight = Math.round(maxWeightUnitSize * totalWeight) + fixedHeight;
        return (list.size() - 1) * spacing + contentHeight;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
        int spacing = intrinsicMeasureScope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            return 0;
        }
        // Same two-pass scheme as maxIntrinsicWidth, but it asks for minimum widths.
        int usedHeight = Math.min((list.size() - 1) * spacing, height);
        int size = list.size();
        int minWidth = 0;
        float totalWeight = 0.0f;
        // Unweighted children take their height first; weighted children share what is left.
        for (int childIndex = 0; childIndex < size; childIndex++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(childIndex);
            float weight = ParentDataUtils.weight(ParentDataUtils.parentData(intrinsicMeasurable));
            if (weight == 0.0f) {
                int heightConstraint = height == Integer.MAX_VALUE ? Integer.MAX_VALUE : height - usedHeight;
                // Child heights still come from maxIntrinsicHeight, so the height split matches
                // the max-width calculation.
                int childHeight = Math.min(intrinsicMeasurable.maxIntrinsicHeight(Integer.MAX_VALUE), heightConstraint);
                usedHeight += childHeight;
                minWidth = Math.max(minWidth, intrinsicMeasurable.minIntrinsicWidth(childHeight));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        int weightUnitSpace;
        if (totalWeight == 0.0f) {
            weightUnitSpace = 0;
        } else if (height == Integer.MAX_VALUE) {
            weightUnitSpace = Integer.MAX_VALUE;
        } else {
            weightUnitSpace = Math.round(Math.max(height - usedHeight, 0) / totalWeight);
        }
        size = list.size();
        for (; index < size; index++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(index);
            float weight = ParentDataUtils.weight(ParentDataUtils.parentData(intrinsicMeasurable));
            if (weight > 0.0f) {
                minWidth = Math.max(minWidth, intrinsicMeasurable.minIntrinsicWidth(weightUnitSpace != Integer.MAX_VALUE ? Math.round(weightUnitSpace * weight) : Integer.MAX_VALUE));
            }
        }
        return minWidth;
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
        int spacing = intrinsicMeasureScope.roundToPx(this.verticalArrangement.spacing());
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            return 0;
        }
        int size = list.size();
        int maxWeightUnitSize = 0;
        int fixedHeight = 0;
        float totalWeight = 0.0f;
        for (; index < size; index++) {
            IntrinsicMeasurable intrinsicMeasurable = (IntrinsicMeasurable) list.get(index);
            float weight = ParentDataUtils.weight(ParentDataUtils.parentData(intrinsicMeasurable));
            // Mirrors maxIntrinsicHeight but sums minimum heights.
            int childHeight = intrinsicMeasurable.minIntrinsicHeight(width);
            if (weight == 0.0f) {
                fixedHeight += childHeight;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWeightUnitSize = Math.max(maxWeightUnitSize, Math.round(childHeight / weight));
            }
        }
        int contentHeight = Math.round(maxWeightUnitSize * totalWeight) + fixedHeight;
        return (list.size() - 1) * spacing + contentHeight;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long constraints) {
        // Passes main-axis min, cross-axis min, main-axis max and cross-axis max, then the spacing
        // in pixels, the scope, the children, a new Placeable array sized to the list, and the
        // child count.
        return RowColumnMeasureHelper.measure(this, ConstraintsUtils.minHeight(constraints), ConstraintsUtils.minWidth(constraints), ConstraintsUtils.maxHeight(constraints), ConstraintsUtils.maxWidth(constraints), measureScope.roundToPx(this.verticalArrangement.spacing()), measureScope, list, new Placeable[list.size()], list.size());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColumnMeasurePolicy)) {
            return false;
        }
        ColumnMeasurePolicy columnMeasurePolicy = (ColumnMeasurePolicy) obj;
        // Two policies are equal only when both the arrangement and the alignment are equal.
        if (this.verticalArrangement.equals(columnMeasurePolicy.verticalArrangement) && this.horizontalAlignment.equals(columnMeasurePolicy.horizontalAlignment)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the arrangement hash times 31 with the hash of the alignment's bias.
        return Float.hashCode(this.horizontalAlignment.bias) + (this.verticalArrangement.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ColumnMeasurePolicy(verticalArrangement=" + this.verticalArrangement + ", horizontalAlignment=" + this.horizontalAlignment + ')';
    }
}
