package unnamed;

import java.util.Arrays;

/**
 * Growable array (Compose's MutableVector): the first size slots of content are the elements.
 * items is the same array under the other name that callers use.
 */
public class TaskList {
    public Object[] content;
    public Object[] items;
    public int size;

    public TaskList(Object[] initial) {
        this.content = initial;
        this.items = initial;
    }

    private void ensureCapacity(int capacity) {
        if (this.content.length < capacity) {
            // Grows to at least double the length: length 4 needing 5 becomes 8, while needing 20
            // gives 20.
            Object[] grown = Arrays.copyOf(this.content, Math.max(capacity, this.content.length * 2));
            this.content = grown;
            // items is reassigned along with content so both names keep pointing at one array.
            this.items = grown;
        }
    }

    public final boolean add(Object element) {
        ensureCapacity(this.size + 1);
        this.content[this.size++] = element;
        return true;
    }

    /** Inserts other's elements at index, shifting the elements from index on. */
    public final boolean addAll(int index, TaskList other) {
        int count = other.size;
        if (count == 0) {
            return false;
        }
        ensureCapacity(this.size + count);
        Object[] content = this.content;
        if (index != this.size) {
            // Shifts the tail right by count to open the gap; an index equal to size appends with
            // no shift.
            System.arraycopy(content, index, content, index + count, this.size - index);
        }
        System.arraycopy(other.content, 0, content, index, count);
        this.size += count;
        return true;
    }

    public final Object removeAt(int index) {
        Object[] content = this.content;
        Object removed = content[index];
        if (index != this.size - 1) {
            System.arraycopy(content, index + 1, content, index, this.size - index - 1);
        }
        this.size--;
        // Clears the freed slot so the array keeps no reference to the removed element.
        content[this.size] = null;
        return removed;
    }

    public final void clear() {
        Arrays.fill(this.content, 0, this.size, null);
        this.size = 0;
    }
}
