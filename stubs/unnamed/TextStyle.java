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
}
