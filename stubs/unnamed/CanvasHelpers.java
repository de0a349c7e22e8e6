// Stand-in for foundation's Canvas(modifier, onDraw) and collectIsPressedAsState.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CanvasHelpers {
    /**
     * Unlike foundation's Canvas, the changed flags are ignored here, and drawing is handed to
     * Widgets.canvas.
     */
    public static void canvas(ChainableModifier m, Function1 onDraw, Composer composer, int changed) {
        Widgets.canvas(composer, m, onDraw);
    }

    public static androidx.compose.runtime.State collectPressedAsState(InteractionSourceRef source, Composer composer) {
        return source.pressed;
    }
}
