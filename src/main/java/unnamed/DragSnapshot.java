package unnamed;

import java.util.List;

/**
 * A row being dragged by its handle (also called DraggingItem). key is the row's id, offset the
 * row's height, delta where the press sits inside the row, startPosition the pointer's current y
 * (the move handler updates it), pressY the y of the press, dropOffset the row's top as drawn,
 * defaultOffset its top in the list at the start, originalOrder the ids at the start, and scope
 * the settings the drag started from.
 */
public final class DragSnapshot {
    public final int id;
    public final String key;
    public final float offset;
    public final float delta;
    /**
     * startPosition, dropOffset and moved are the only fields that can be changed in place.
     */
    public float startPosition;
    public final float pressY;
    public float dropOffset;
    public final float defaultOffset;
    public boolean moved;
    public final List originalOrder;
    public final SyncScope scope;

    public DragSnapshot(int id, String key, float offset, float delta, float startPosition, float pressY,
                        float dropOffset, float defaultOffset, boolean moved, List originalOrder, SyncScope scope) {
        this.id = id;
        this.key = key;
        this.offset = offset;
        this.delta = delta;
        this.startPosition = startPosition;
        this.pressY = pressY;
        this.dropOffset = dropOffset;
        this.defaultOffset = defaultOffset;
        this.moved = moved;
        this.originalOrder = originalOrder;
        this.scope = scope;
    }

    /** The same drag with the pointer moved by dy. */
    public DragSnapshot movedBy(float dy) {
        // Pointer and drawn top shift by the same dy, so the press stays at delta inside the row.
        // For example, dropOffset 40 moved by 12 gives 52. moved becomes true even when dy is 0.
        return new DragSnapshot(id, key, offset, delta, startPosition + dy, pressY, dropOffset + dy, defaultOffset,
                true, originalOrder, scope);
    }
}
