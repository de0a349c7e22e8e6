// Stand-in for Compose's State: a readable snapshot state (the real State).
package unnamed;

public interface ValueState extends androidx.compose.runtime.State {
    @Override
    Object getValue();
}
