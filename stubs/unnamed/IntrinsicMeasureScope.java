// Stand-in for Compose's IntrinsicMeasureScope (a Density): dp to pixels.
package unnamed;

public interface IntrinsicMeasureScope {
    int roundToPx(float dp);
}
