// Stand-in for Compose UI helpers the screens call: toggleable, background, modifier materialization.
package unnamed;

import kotlin.jvm.functions.Function1;

public class UiHelpers {
    /** The creation-extras keys of androidx.lifecycle's savedstate support (not served). */
    public static final androidx.lifecycle.viewmodel.CreationExtras.Key savedStateOwnerKey = new androidx.lifecycle.viewmodel.CreationExtras.Key() {
    }, viewModelStoreOwnerKey = new androidx.lifecycle.viewmodel.CreationExtras.Key() {
    }, defaultArgsKey = new androidx.lifecycle.viewmodel.CreationExtras.Key() {
    };

    /** Modifier.toggleable(value, interactionSource, enabled, role, onValueChange) through ToggleSemantics. */
    public static Modifier toggleable(boolean value, Object interactionSource, boolean enabled, Object role, Function1 onValueChange) {
        return ModifierImpl.toggleable(EmptyModifier.INSTANCE, value, enabled, role, onValueChange);
    }

    /** Modifier.background(color, shape): a shape that is a Float gives the corner radius in dp. */
    public static Modifier background(ChainableModifier m, long color, Object shape) {
        // Shapes other than a Float draw as rectangles; Compose draws each shape's outline.
        return ModifierImpl.background(m, color, shape instanceof Float ? (Float) shape : 0.0f);
    }

    /** Compose's materializeModifier: this stand-in's modifiers need no composition of their own. */
    public static Modifier materializeModifier(Composer composer, ChainableModifier m) {
        return (Modifier) m;
    }

    public static boolean isScrollable(Object semanticsNode) {
        return false;
    }
}
