// Stand-in for Compose's Density: the display density and font scale of the views, dp and sp to pixels.
package unnamed;

import android.content.Context;

public class Density {
    public final float density;
    public final float fontScale;

    public Density(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    public static Density of(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new Density(m.density, context.getResources().getConfiguration().fontScale);
    }

    public float getDensity() { return density; }

    public float getFontScale() { return fontScale; }

    public float toPx(float dp) { return dp * density; }

    public int roundToPx(float dp) { return Math.round(dp * density); }
}
