// Stand-in: the app's other name of material3's Text (see TextKt).
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class TextViews extends TextKt {
    public static void text(String text, ChainableModifier modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing,
                            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
                            Composer composer, int changed, int changed1, int defaults) {
        // TextKt.Text here ignores letterSpacing, lineHeight, overflow, softWrap and minLines,
        // which material3's Text applies.
        Text(text, modifier, color, fontSize, fontWeight, letterSpacing, decoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
                composer, changed, changed1, defaults);
    }
}
