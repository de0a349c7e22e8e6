// Stand-in for the platform autofill manager (android.view.autofill.AutofillManager) as Compose calls it.
package unnamed;

public interface PlatformAutofill {
    void notifyVisibility(OwnerView view, int semanticsId, boolean visible);
}
