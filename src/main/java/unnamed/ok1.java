package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ok1 {
    /** The colour mode (ch) in force; null when no screen provides one. */
    public static final ProvidableCompositionLocal<ch> a = CompositionLocalKt.staticCompositionLocalOf(() -> null);

    private ok1() {
    }
}
