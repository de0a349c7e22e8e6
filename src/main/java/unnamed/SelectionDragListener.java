/*
 * Callbacks for the stages of dragging a selection handle.
 */
package unnamed;

public interface SelectionDragListener {
    
    void onCancel();
    
    void onClear();
    
    void onDown(long offset, SelectionAdjustment adjustment);
    
    void onDrag(long offset);
    
    void onRelease();
    
    void onStart();
}
