/*
 * ValueProvider that returns the boolean fixed at construction, boxed through Boolean.valueOf on
 * each call.
 */
package unnamed;

public final class ConstantBoolean implements ValueProvider {
    public final boolean value;

    public ConstantBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }
}
