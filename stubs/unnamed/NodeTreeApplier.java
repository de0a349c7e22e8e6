// Stand-in for Compose's Applier under the app's names (NodeApplier implements it): each real
// Applier call goes to the app's method.
package unnamed;

import androidx.compose.runtime.Applier;

public interface NodeTreeApplier extends Applier {
    void insertAt(int index, Object node);

    void push(Object node);

    void pop();

    /** Removes count children from index. */
    void move(int index, int count);

    void moveWithCount(int from, int to, int count);

    void clearRoot();

    @Override
    default void down(Object node) {
        push(node);
    }

    @Override
    default void up() {
        pop();
    }

    @Override
    default void insertBottomUp(int index, Object node) {
        insertAt(index, node);
    }

    @Override
    default void remove(int index, int count) {
        move(index, count);
    }

    @Override
    default void move(int from, int to, int count) {
        moveWithCount(from, to, count);
    }

    @Override
    default void onEndChanges() {
        clearRoot();
    }
}
