/*
 * Holds a hue, chroma and key colour, and computes the ARGB colour for a tone through HctSolver.
 * Equality compares hue and chroma with Double.compare, which treats NaN as equal to itself and
 * 0.0 as different from -0.0, consistent with Double.hashCode. The key colour is compared with
 * equals, while the hash combines the hue and chroma hashes with the key colour's argb.
 */
package unnamed;

import java.util.HashMap;

public final class TonalPalette {
    public final double hue;
    public final double chroma;
    public final Hct keyColor;

    public TonalPalette(double hue, double chroma, Hct keyColor) {
        this.hue = hue;
        this.chroma = chroma;
        this.keyColor = keyColor;
        new HashMap<>();
    }

    /** The ARGB colour of this palette's hue and chroma at a tone from 0 to 100. */
    public final int tone(int tone) {
        return com.materialkolor.hct.HctSolver.INSTANCE.solveToInt(hue, chroma, tone);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TonalPalette) {
                TonalPalette tonalPalette = (TonalPalette) obj;
                if (Double.compare(this.hue, tonalPalette.hue) == 0 && Double.compare(this.chroma, tonalPalette.chroma) == 0 && this.keyColor.equals(tonalPalette.keyColor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Double.hashCode(this.hue) * 31;
        // Combines as (hash(hue) * 31 + hash(chroma)) * 31 + hash(argb).
        return Integer.hashCode(this.keyColor.argb) + ((Double.hashCode(this.chroma) + hashCode) * 31);
    }

    @Override
    public final String toString() {
        return "TonalPalette(hue=" + this.hue + ", chroma=" + this.chroma + ", keyColor=" + this.keyColor + ")";
    }
}
