/*
 * A contract for measuring under constraints, reporting a size and exposing a provider.
 */
package unnamed;

public interface ViewState {
    TaskScope measure(Constraints constraints);
    long getSize(Constraints constraints);
    ViewStateProvider getProvider();
}
