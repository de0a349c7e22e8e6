/*
 * Helpers for the selection menu. One composes a label as text in a padded row on a coloured
 * surface. The other maps ScriptUtils failure kinds to the FaultKind counted for them.
 */
package unnamed;

public final class SelectionMenuUtils {
    private SelectionMenuUtils() {
    }

    /**
     * A menu label: the text in style on a surface of color with the shape's corners, between an
     * optional leading and trailing composable; dimmed while not enabled.
     */
    public static void renderMenuLabel(String label, TextStyle style, ShapeSpec shape, float elevation, long color, kotlin.jvm.functions.Function2 leading,
                                       boolean enabled, kotlin.jvm.functions.Function2 trailing, Composer composer, int changed) {
        composer.startRestartGroup(-1716346331);
        // While enabled, no extra modifier is applied. While disabled, the surface is drawn
        // through a layer given 0.38f, which dims the whole label.
        ChainableModifier m = enabled ? EmptyModifier.INSTANCE : ModifierImpl.layer(EmptyModifier.INSTANCE, 0.38f, null);
        // A null shape gives a corner radius of 0, so the surface has square corners.
        Widgets.surface(composer, m, color, shape == null ? 0.0f : shape.cornerRadius, 0.0f, (kotlin.jvm.functions.Function2) (c, f) -> {
            Widgets.row((Composer) c, ModifierImpl.padding(EmptyModifier.INSTANCE, 12.0f, 6.0f, 12.0f, 6.0f), 8.0f, (kotlin.jvm.functions.Function2) (r, g) -> {
                // The leading and trailing slots are invoked only when given, so an absent one
                // adds nothing to the row.
                if (leading != null) leading.invoke(r, 0);
                Widgets.text((Composer) r, label, EmptyModifier.INSTANCE, 0L, 0L, null, style, 1);
                if (trailing != null) trailing.invoke(r, 0);
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
        // A non-null scope means this call can be re-run on recomposition. ItemComposable captures
        // the same arguments so the label can be redrawn from them.
        Composer.RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ItemComposable(label, style, shape, elevation, color, leading, enabled, trailing, changed));
        }
    }

    /** The fault that EventTracker counts for a root shell failure kind (ScriptUtils). */
    public static FaultKind rootErrorFor(int errorCode) {
        // Example: exit status 76 becomes WRITE_FAILED, which maps to PROBE_WRITE_FAILED. TIMEOUT
        // and EXPIRED both count as ROOT_TIMEOUT. OK, UNAVAILABLE, IO_FAILED, INTERRUPTED and any
        // unknown code fall to ROOT_UNAVAILABLE.
        switch (errorCode) {
            case ScriptUtils.DENIED:
                return FaultKind.ROOT_DENIED;
            case ScriptUtils.TIMEOUT:
            case ScriptUtils.EXPIRED:
                return FaultKind.ROOT_TIMEOUT;
            case ScriptUtils.SETTINGS_UNAVAILABLE:
            case ScriptUtils.WRITE_FAILED:
            case ScriptUtils.READBACK_FAILED:
                return FaultKind.PROBE_WRITE_FAILED;
            default:
                return FaultKind.ROOT_UNAVAILABLE;
        }
    }
}
