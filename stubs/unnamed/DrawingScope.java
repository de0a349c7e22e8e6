// Stand-in for Compose's DrawScope: drawing in dp-sized icons onto an android.graphics.Canvas. The view's
// draw lambdas receive it as CanvasDrawScope (a subclass adding the static calls they make).
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawingScope {
    public final Canvas canvas;
    public final float width;
    public final float height;
    public final Density density;

    public DrawingScope(Canvas canvas, float width, float height, Density density) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** DrawScope.drawContext: this scope, whose canvas is the view's. */
    public DrawingScope getDrawContext() {
        return this;
    }

    public DrawCanvas getCanvas() {
        return new DrawCanvas(canvas);
    }

    public float toPx(float dp) {
        return density.toPx(dp);
    }

    /** Size as a packed Compose Size (width float bits high, height low). */
    public long size() {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public long getSize() {
        return size();
    }

    public long getCenter() {
        return ((long) Float.floatToRawIntBits(width / 2) << 32) | (Float.floatToRawIntBits(height / 2) & 0xFFFFFFFFL);
    }

    /** drawCircle(color, radius, center) with Kotlin's default mask, as the app's code calls it. */
    public static void drawCircle(float radius, int mask, long color, long center, DrawingScope scope) {
        // The mask is ignored: a defaulted radius or center is used as passed, not Compose's half
        // smaller side and centre.
        scope.drawCircle(color, radius, center);
    }

    /** drawLine(color, start, end, strokeWidth) with Kotlin's default mask. */
    public static void drawLine(DrawingScope scope, long color, long start, long end, float strokeWidth, int mask) {
        scope.drawLine(color, start, end, strokeWidth);
    }

    static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    Paint paint(long color, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(ModifierImpl.argb(color));
        if (strokeWidth > 0) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(strokeWidth);
            // Round caps here; Compose's drawLine defaults to butt caps.
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        return p;
    }

    public void drawCircle(long color, float radius, long center) {
        canvas.drawCircle(x(center), y(center), radius, paint(color, 0));
    }

    public void drawLine(long color, long start, long end, float strokeWidth) {
        canvas.drawLine(x(start), y(start), x(end), y(end), paint(color, strokeWidth));
    }

    public void drawRoundRect(long color, long topLeft, long size, float radius, StrokeStyle style) {
        RectF r = new RectF(x(topLeft), y(topLeft), x(topLeft) + x(size), y(topLeft) + y(size));
        canvas.drawRoundRect(r, radius, radius, paint(color, style == null ? 0 : style.width));
    }
}
