/*
 * Shared constants: layout params that wrap content in both dimensions, and one empty immutable
 * map.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class LayoutDefaults {
    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    public static final java.util.Map EMPTY = java.util.Collections.emptyMap();
}
