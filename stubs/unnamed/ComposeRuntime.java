// Stand-in for a Compose runtime helper holder: updateChangedFlags forwards to the real runtime.
package unnamed;

public final class ComposeRuntime {
    private ComposeRuntime() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
