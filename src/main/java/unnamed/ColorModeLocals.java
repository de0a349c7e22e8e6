package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * A static local: a change of the provided value recomposes everything under the provider, not
 * only the readers.
 */
public final class ColorModeLocals {
    /** The colour mode (ColorMode) in force; null when no screen provides one. */
    public static final ProvidableCompositionLocal<ColorMode> colorMode = CompositionLocalKt.staticCompositionLocalOf(() -> null);

    private ColorModeLocals() {
    }
}
