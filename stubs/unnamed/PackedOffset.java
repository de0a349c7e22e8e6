// Stand-in for Compose's Offset (also Size as the app's code packs it): two floats packed into a long,
// x (or width) in the high 32 bits, y (or height) in the low 32 bits.
package unnamed;

public final class PackedOffset {
    public final long packed;
    public final long value;

    public PackedOffset(long packed) {
        this.packed = packed;
        this.value = packed;
    }

    public long getPackedValue() {
        return packed;
    }

    private static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    private static float x(long p) {
        return Float.intBitsToFloat((int) (p >> 32));
    }

    private static float y(long p) {
        return Float.intBitsToFloat((int) p);
    }

    public static long plus(long a, long b) {
        return pack(x(a) + x(b), y(a) + y(b));
    }

    public static long times(long a, float f) {
        return pack(x(a) * f, y(a) * f);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackedOffset && ((PackedOffset) o).packed == packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public String toString() {
        // Unlike Compose, no one-decimal rounding and no Offset.Unspecified text.
        return "Offset(" + x(packed) + ", " + y(packed) + ")";
    }
}
