// Stand-in for Compose's Canvas (DrawScope.drawContext.canvas) over an android.graphics.Canvas.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

public final class DrawCanvas {
    public final Canvas canvas;

    public DrawCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void drawPath(Path path, PaintWrapper paint) {
        canvas.drawPath(path, paint.nativePaint);
    }

    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    public static void clipRect(DrawCanvas c, BoundsRect r) {
        c.canvas.clipRect(r.left, r.top, r.right, r.bottom);
    }
}
