// Stand-in for Compose's AndroidAutofillManager as NodeApplier uses it: the ids shown to autofill.
package unnamed;

public final class AutofillTracker {
    public final OwnerView view;
    public final PlatformAutofill platform;
    public final IdSet trackedIds = new IdSet();

    public AutofillTracker(OwnerView view, PlatformAutofill platform) {
        this.view = view;
        this.platform = platform;
    }
}
