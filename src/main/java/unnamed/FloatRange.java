package unnamed;

/** A span start..end in pixels (also called ScrollBounds). */
public final class FloatRange {
    /**
     * Nothing here enforces start <= end; values are kept as passed.
     */
    public final float start;
    public final float end;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
