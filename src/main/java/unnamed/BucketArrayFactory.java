package unnamed;

import java.util.function.Function;

/** Makes the 16 histogram buckets of a metric on its first record. */
public final class BucketArrayFactory implements Function<Object, long[]> {
    public final int kind;

    public BucketArrayFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The key and kind are ignored. Every call returns a new zeroed array of 16.
     */
    @Override
    public long[] apply(Object key) {
        return new long[16];
    }
}
