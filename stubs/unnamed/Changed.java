// Stand-in for a Compose runtime helper holder: flags is the real updateChangedFlags.
package unnamed;

public final class Changed {
    private Changed() {
    }

    public static int flags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
