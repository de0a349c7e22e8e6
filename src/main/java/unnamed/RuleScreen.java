package unnamed;

/** CAM16 constants (material-color-utilities' Cam16). */
public final class RuleScreen {
    /** XYZ to CAM16's cone responses, by rows. */
    public static final double[][] XYZ_TO_CAM16RGB = {
            {0.401288, 0.650173, -0.051461},
            {-0.250268, 1.204414, 0.045854},
            {-0.002079, 0.048952, 0.953127},
    };

    private RuleScreen() {
    }
}
