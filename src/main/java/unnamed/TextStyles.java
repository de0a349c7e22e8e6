package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * The app's text styles (Material's type scale): colour unspecified, so the colour given to the
 * text call or the content colour applies.
 */
public final class TextStyles {
    /**
     * One shared instance, so a new style set on its bodyStyle reaches every reader; with
     * structural equality, an equal style does not notify them.
     */
    public static final TextStyles DEFAULT = new TextStyles();

    /** Material's titleMedium: 16 sp on 24, medium weight. */
    private final TextStyle sectionTitle = style(16, FontWeight.Companion.getMedium(), 24);
    /** headlineSmall: 24 sp on 32. */
    private final TextStyle headline = style(24, FontWeight.Companion.getNormal(), 32);
    /** bodyMedium: 14 sp on 20. */
    private final TextStyle body = style(14, FontWeight.Companion.getNormal(), 20);

    /** The body style, as a state (read as bodyStyle.getValue()). */
    public final MutableState bodyStyle = SnapshotStateKt.mutableStateOf(body, SnapshotStateKt.structuralEqualityPolicy());

    private static TextStyle style(int size, FontWeight weight, int lineHeight) {
        // Size and line height are in sp, for example 16 on 24; the unspecified colour leaves the
        // colour to the text call or the content colour.
        return new TextStyle(ColorValue.UNSPECIFIED, TextUnitKt.getSp(size), weight, TextUnitKt.getSp(lineHeight));
    }

    public TextStyle sectionTitle() {
        return sectionTitle;
    }

    public TextStyle headline() {
        return headline;
    }

    public TextStyle body() {
        return body;
    }
}
