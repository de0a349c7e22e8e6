package unnamed;

import com.materialkolor.hct.HctSolver;

/** Makes an Hct from hue, chroma and tone, solved by material-color-utilities' HctSolver. */
public final class HctFactory {
    private HctFactory() {
    }

    /**
     * The colour closest to the asked hue, chroma and tone; its chroma is the reachable one,
     * which may be lower than asked.
     */
    public static Hct create(double hue, double chroma, double tone) {
        // Hct is built from the solved colour int, so its values are those of the reachable
        // colour.
        return new Hct(HctSolver.INSTANCE.solveToInt(hue, chroma, tone));
    }
}
