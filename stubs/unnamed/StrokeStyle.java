// Stand-in for Compose's Stroke draw style: the stroke width in pixels.
package unnamed;

public final class StrokeStyle {
    public final float width;

    public StrokeStyle(float width, float miter, int cap, int join, int mask) {
        // Miter, cap and join are dropped here; Compose's Stroke keeps them.
        this.width = width;
    }
}
