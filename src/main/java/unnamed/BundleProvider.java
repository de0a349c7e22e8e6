package unnamed;

import android.os.Bundle;

/**
 * An object that provides an Android {@link Bundle}.
 */
public interface BundleProvider {
    /**
     * Implementations supply the Bundle; this interface sets no rule about null.
     */
    Bundle getBundle();
}
