/*
 * Holds the environment check's progress as one immutable value: whether a check is running,
 * root's grant and completion with a detail text, and scope readiness with its own detail text.
 */
package unnamed;

/** What the environment check has found so far; the rules list is managed once isReady(). */
public final class RootCheckState {
    public final boolean checking;
    public final boolean rootGranted;
    public final boolean rootCheckFinished;
    public final String rootDetail;
    public final boolean scopeReady;
    public final String scopeDetail;

    public RootCheckState(boolean checking, boolean rootGranted, boolean rootCheckFinished, String rootDetail, boolean scopeReady, String scopeDetail) {
        this.checking = checking;
        this.rootGranted = rootGranted;
        this.rootCheckFinished = rootCheckFinished;
        this.rootDetail = rootDetail;
        this.scopeReady = scopeReady;
        this.scopeDetail = scopeDetail;
    }

    /**
     * Needs both root granted and scope ready; checking and rootCheckFinished play no part, so a
     * granted root with a scope that is not ready stays not ready.
     */
    public boolean isReady() {
        return rootGranted && scopeReady;
    }
}
