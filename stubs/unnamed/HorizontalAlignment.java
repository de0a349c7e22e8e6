// Stand-in for Compose's BiasAlignment.Horizontal: bias -1 start, 0 centre, 1 end.
package unnamed;

public class HorizontalAlignment {
    public static final HorizontalAlignment START = new HorizontalAlignment(-1.0f);
    public static final HorizontalAlignment CENTER = new HorizontalAlignment(0.0f);
    public final float bias;

    public HorizontalAlignment(float bias) {
        this.bias = bias;
    }

    /**
     * Ignores layout direction; Compose mirrors the bias in right-to-left layouts.
     */
    public int align(int size, int space) {
        return Math.round((space - size) * (1 + bias) / 2);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HorizontalAlignment && ((HorizontalAlignment) o).bias == bias;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(bias);
    }
}
