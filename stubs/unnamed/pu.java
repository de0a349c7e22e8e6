// Stand-in: Compose's DrawScope as the renamed code's icon lambdas (SceneLambda kinds 3 and 4) call it.
package unnamed;

import android.graphics.Canvas;

public final class pu extends DrawingScope {
    public pu(Canvas canvas, float width, float height, Density density) {
        super(canvas, width, height, density);
    }

    /** drawCircle(color, radius, center) with Kotlin's default mask. */
    public static void drawDot(float radius, int mask, long color, long center, pu scope) {
        scope.drawCircle(color, radius, center);
    }

    /** drawRoundRect(color, topLeft, size) as a stroked capsule (the lock's shackle). */
    public void drawLine(long color, long topLeft, long size, StrokeStyle style) {
        drawRoundRect(color, topLeft, size, x(size) / 2, style);
    }

    /** drawRoundRect(color, topLeft, size, cornerRadius, style). */
    public void drawCurve(long color, long topLeft, long size, long cornerRadius, StrokeStyle style) {
        drawRoundRect(color, topLeft, size, x(cornerRadius), style);
    }

    /** drawLine(color, start, end, strokeWidth) with Kotlin's default mask. */
    public static void drawArc(pu scope, long color, long start, long end, float strokeWidth, int mask) {
        scope.drawLine(color, start, end, strokeWidth);
    }
}
