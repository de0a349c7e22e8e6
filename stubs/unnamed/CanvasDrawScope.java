// Stand-in: Compose's DrawScope as SceneLambda's icon drawings (kinds 3 and 4) call it.
package unnamed;

import android.graphics.Canvas;

public final class CanvasDrawScope extends DrawingScope {
    public CanvasDrawScope(Canvas canvas, float width, float height, Density density) {
        super(canvas, width, height, density);
    }

    /** drawCircle(color, radius, center) with Kotlin's default mask. */
    public static void drawCircle(float radius, int mask, long color, long center, CanvasDrawScope scope) {
        scope.drawCircle(color, radius, center);
    }

    /** drawRoundRect(color, topLeft, size) as a stroked capsule (the lock's shackle). */
    public void drawCapsule(long color, long topLeft, long size, StrokeStyle style) {
        drawRoundRect(color, topLeft, size, x(size) / 2, style);
    }

    /** drawRoundRect(color, topLeft, size, cornerRadius, style), the corner radius a packed CornerRadius. */
    public void drawRoundRect(long color, long topLeft, long size, long cornerRadius, StrokeStyle style) {
        drawRoundRect(color, topLeft, size, x(cornerRadius), style);
    }

    /** drawLine(color, start, end, strokeWidth) with Kotlin's default mask. */
    public static void drawLine(CanvasDrawScope scope, long color, long start, long end, float strokeWidth, int mask) {
        scope.drawLine(color, start, end, strokeWidth);
    }
}
