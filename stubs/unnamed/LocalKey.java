// Stand-in for Compose's CompositionLocal key: holds a real static composition local.
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;

import kotlin.jvm.functions.Function0;

public class LocalKey {
    public final ProvidableCompositionLocal local;

    /** defaultFactory gives the value read where no provider sets one. */
    public LocalKey(Function0 defaultFactory) {
        this.local = CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }

    public final ProvidedValue provides(Object value) {
        return local.provides(value);
    }

    /** The real local behind a LocalKey, or the argument itself when it already is one. */
    public static CompositionLocal real(Object local) {
        return local instanceof LocalKey ? ((LocalKey) local).local : (CompositionLocal) local;
    }
}
