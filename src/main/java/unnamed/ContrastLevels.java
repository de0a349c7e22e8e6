package unnamed;

import com.materialkolor.dynamiccolor.ContrastCurve;

/** The contrast ratios a role asks for at low, normal, medium and high contrast. */
public final class ContrastLevels {
    private final ContrastCurve curve;

    /**
     * The ratios are kept in this order. A level of 0 gives normal.
     */
    public ContrastLevels(double low, double normal, double medium, double high) {
        this.curve = new ContrastCurve(low, normal, medium, high);
    }

    /** The ratio at a contrast level from -1 to 1 (0 is normal). */
    public double get(double contrastLevel) {
        // A level between the four points gets a linearly interpolated ratio.
        return curve.get(contrastLevel);
    }
}
