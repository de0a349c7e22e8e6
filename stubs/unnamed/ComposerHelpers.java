// Stand-in for a Compose runtime helper holder: updateChangedFlags forwards to the real runtime.
package unnamed;

public final class ComposerHelpers {
    private ComposerHelpers() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static MutableValue createMutableState(Object value) {
        return new MutableValue(value);
    }
}
