// Stand-in for Compose's TextStyle (also TextStyleSpec): colour (Compose Color), font size and line height
// (Compose TextUnit, sp) and weight, as the text calls apply them to a TextView.
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public class TextStyle {
    public final long color;
    public final long fontSize;
    public final FontWeight fontWeight;
    public final long lineHeight;

    public TextStyle(long color, long fontSize, FontWeight fontWeight, long lineHeight) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.lineHeight = lineHeight;
    }

    /** TextStyle.copy with a default mask: bit 0 keeps the colour, bit 1 the font size, bit 2 the weight. */
    public static TextStyle copy(TextStyle s, long color, long fontSize, FontWeight fontWeight, long letterSpacing, int fontStyle, long lineHeight, int mask) {
        // The line height, letter spacing and font style arguments are ignored and the original's
        // line height is kept, unlike Compose's TextStyle.copy.
        return new TextStyle((mask & 1) != 0 ? s.color : color, (mask & 2) != 0 ? s.fontSize : fontSize, (mask & 4) != 0 ? s.fontWeight : fontWeight, s.lineHeight);
    }
}
