package unnamed;

import java.util.function.Function;

/** Kind 7: accepts a journal value when no save is pending. */
public final class Predicate implements Function<Object, Object> {
    public final int kind;

    public Predicate(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object journal) {
        // Compared by identity, so only the NONE instance itself matches. kind is not read.
        return journal == SyncValues.NONE;
    }
}
