package unnamed;

/**
 * Measures under constraints. getSize returns the size as a long rather than an object.
 */
public interface ViewState {
    TaskScope measure(LayoutConstraints constraints);
    long getSize(LayoutConstraints constraints);
    ViewStateProvider getProvider();
}
