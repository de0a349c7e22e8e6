// Stand-in for the runtime's "not yet remembered" slot marker (Composer.Empty) as the app's code names it.
package unnamed;

public final class Empty {
    public static final Object INSTANCE = androidx.compose.runtime.Composer.Companion.getEmpty();
}
