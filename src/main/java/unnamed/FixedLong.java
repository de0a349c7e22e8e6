/*
 * Supplies a constant: getLong always returns the long given at construction.
 */
package unnamed;

public final class FixedLong implements LongProvider {
    public final long value;

    public FixedLong(long value) {
        this.value = value;
    }

    @Override
    public final long getLong() {
        return this.value;
    }
}
