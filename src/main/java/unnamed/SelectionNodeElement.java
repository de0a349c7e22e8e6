/*
 * Modifier element that creates and updates a SelectionNodeImpl carrying a layout and a start and
 * end index. Two elements are equal when the layout and both indices match, and hashCode mixes the
 * same three fields, so equal elements hash alike. update changes the node only when something
 * differs, then recomputes its selection data and invalidates it.
 */
package unnamed;

final class SelectionNodeElement extends ModifierNodeElement<DrawModifierNode> {

    public final LayoutInfo layout;

    public final int startIndex;

    public final int endIndex;

    public SelectionNodeElement(LayoutInfo layout, int startIndex, int endIndex) {
        this.layout = layout;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override // unnamed.ModifierNodeElement
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof SelectionNodeElement) &&
                TaskRunner.areEqual(this.layout, ((SelectionNodeElement) other).layout) &&
                this.startIndex == ((SelectionNodeElement) other).startIndex &&
                this.endIndex == ((SelectionNodeElement) other).endIndex) {
            return true;
        }
        return false;
    }

    @Override // unnamed.ModifierNodeElement
    public final DrawModifierNode create() {
        SelectionNodeImpl selectionNodeImpl = new SelectionNodeImpl();
        selectionNodeImpl.layout = this.layout;
        selectionNodeImpl.startIndex = this.startIndex;
        selectionNodeImpl.endIndex = this.endIndex;
        selectionNodeImpl.cachedStart = -1;
        selectionNodeImpl.cachedEnd = -1;
        return selectionNodeImpl;
    }

    @Override // unnamed.ModifierNodeElement
    public final void update(DrawModifierNode node) {
        SelectionNodeImpl selectionNode = (SelectionNodeImpl) node;
        LayoutInfo currentLayout = selectionNode.layout;
        LayoutInfo newLayout = this.layout;
        int currentStart = selectionNode.startIndex;
        int currentEnd = selectionNode.endIndex;
        
        boolean layoutChanged = !TaskRunner.areEqual(currentLayout, newLayout);
        boolean rangeChanged = currentStart != this.startIndex || currentEnd != this.endIndex;
        
        // An unchanged element leaves the node alone, so no recalculation or invalidation happens.
        if (layoutChanged || rangeChanged) {
            selectionNode.layout = this.layout;
            selectionNode.startIndex = this.startIndex;
            selectionNode.endIndex = this.endIndex;
            // Selection data depends on the new layout and the node's current density, so it is
            // recomputed before needsUpdate is set and the node is invalidated.
            selectionNode.selectionData = SelectionLayoutUtils.calculate(this.layout, StateFactory.getState(selectionNode).density);
            selectionNode.needsUpdate = true;
            SelectionNodeUtils.invalidate(selectionNode);
        }
    }

    @Override // unnamed.ModifierNodeElement
    public final int hashCode() {
        // Example: layout hash 7, start 2 and end 5 give (7*31+2)*31+5 = 6794.
        return (((this.layout.hashCode() * 31) + this.startIndex) * 31) + this.endIndex;
    }
}
