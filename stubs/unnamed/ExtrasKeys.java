// Stand-in for androidx.lifecycle's AndroidViewModelFactory.APPLICATION_KEY (Android only, not served).
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ExtrasKeys {
    public static final CreationExtras.Key application = new CreationExtras.Key() {
    };

    private ExtrasKeys() {
    }
}
