/*
 * A composable lambda that renders one menu label. It passes its captured label, style, shape,
 * elevation, color, both callbacks and the enabled flag to SelectionMenuUtils.renderMenuLabel.
 * Each invoke repeats the same call with the stored values.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ItemComposable implements Function2 {
    public final String label;
    public final TextStyle textStyle;
    public final ShapeSpec shapeSpec;
    public final float elevation;
    public final long color;
    public final Function2 onClick;
    public final boolean enabled;
    public final Function2 onLongClick;
    public final int flags;

    public ItemComposable(String label, TextStyle textStyle, ShapeSpec shapeSpec, float elevation, long color, Function2 onClick, boolean enabled, Function2 onLongClick, int flags) {
        this.label = label;
        this.textStyle = textStyle;
        this.shapeSpec = shapeSpec;
        this.elevation = elevation;
        this.color = color;
        this.onClick = onClick;
        this.enabled = enabled;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Sets the low bit of the stored flags and passes them through ComposeFlags.updateChanged.
        // The changedArg parameter is not read.
        int changedFlags = ComposeFlags.updateChanged(this.flags | 1);
        SelectionMenuUtils.renderMenuLabel(this.label, this.textStyle, this.shapeSpec, this.elevation, this.color, this.onClick, this.enabled, this.onLongClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
