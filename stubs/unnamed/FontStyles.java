// Stand-in for the Compose FontWeight constants the text calls use.
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class FontStyles {
    public static final FontWeight NORMAL = new FontWeight(400);
    public static final FontWeight EMPHASIS = new FontWeight(600);
    public static final FontWeight BOLD = new FontWeight(700);
}
