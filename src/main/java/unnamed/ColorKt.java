package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

/** Text units for the text calls (the fourth argument of TextKt.Text is the font size). */
public final class ColorKt {
    private ColorKt() {
    }

    /** A size in sp, packed as Compose's TextUnit. */
    public static long colorOf(int sp) {
        // Whole sp only; for example, 14 gives 14.sp.
        return TextUnitKt.getSp(sp);
    }
}
