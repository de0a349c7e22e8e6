// Stand-in for androidx.collection's MutableIntSet as Compose's autofill keeps ids.
package unnamed;

import androidx.collection.MutableIntSet;

public final class IdSet {
    public final MutableIntSet ids = new MutableIntSet(6);

    public boolean contains(int id) {
        return ids.contains(id);
    }

    public boolean remove(int id) {
        return ids.remove(id);
    }

    public void add(int id) {
        ids.add(id);
    }
}
