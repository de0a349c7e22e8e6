package unnamed;

/**
 * A named marker object (kotlinx.coroutines.internal.Symbol); kind is kept as the callers give it.
 */
public final class Symbol {
    public final String name;
    public final int kind;

    public Symbol(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        // For example, name "x" prints as <x>; kind is not printed.
        return "<" + this.name + '>';
    }
}
