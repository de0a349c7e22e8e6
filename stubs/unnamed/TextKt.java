// Stand-in for material3's Text (TextKt.Text, also TextViews.text): a TextView through Widgets.text.
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public class TextKt {
    /**
     * Text(text, modifier, color, fontSize, fontWeight, letterSpacing, decoration, lineHeight, overflow,
     * softWrap, maxLines, minLines, style, composer, changed, changed1, defaults).
     */
    public static void Text(String text, ChainableModifier modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing,
                            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
                            Composer composer, int changed, int changed1, int defaults) {
        // Only the text, modifier, colour, font size, weight, style and maximum lines reach the
        // TextView; letter spacing, decoration, line height, overflow, soft wrap and minimum lines
        // are dropped, unlike material3's Text.
        Widgets.text(composer, text, modifier, color, fontSize, fontWeight, style instanceof TextStyle ? (TextStyle) style : null, maxLines);
    }
}
