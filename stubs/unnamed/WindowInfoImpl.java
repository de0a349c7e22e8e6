// Stand-in for Compose's WindowInfoImpl: whether the window has focus, as snapshot state.
package unnamed;

public final class WindowInfoImpl {
    public final MutableValue windowFocused = new MutableValue(false);

    public boolean isWindowFocused() {
        return (Boolean) windowFocused.getValue();
    }
}
