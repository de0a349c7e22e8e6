package unnamed;

/** Extra data a rules snapshot may carry; none is used yet. */
public final class ScopeExtras {
}
