// Stand-in for a holder of Compose state factories: forwards to the real runtime.
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

public final class StateFactory {
    private StateFactory() {
    }

    public static MutableValue mutableOf(Object value) {
        return new MutableValue(value);
    }

    /** A real derived state computed by calculation, read as a ValueState. */
    public static ValueState derivedOf(Function0 calculation) {
        androidx.compose.runtime.State derived = SnapshotStateKt.derivedStateOf(calculation);
        return derived::getValue;
    }

    /** Kotlin's cast check before using value as a function of arity (TypeIntrinsics). */
    public static Object prepare(int arity, Object value) {
        return kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity);
    }

    /** Throws the ClassCastException of a failed cast of value to the Kotlin type typeName. */
    public static void throwCastError(Object value, String typeName) {
        kotlin.jvm.internal.TypeIntrinsics.throwCce(value, typeName);
    }

    /** requireDensity of a Modifier.Node (SelectionNodeElement): fails while it is not attached. */
    public static Density getState(Object node) {
        Density density = ((ChainNode) node).density;
        if (density == null) throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        return density;
    }

    /** material3's TextButton with a text label; bits of mask mark defaulted parameters (3: enabled, 7: colors). */
    public static void actionButton(String label, Function0 onClick, ChainableModifier m, boolean enabled, float a, float b, float c,
                                    ButtonColors colors, Object shape, Object border, Composer composer, int changed, int mask) {
        boolean on = (mask & 8) != 0 || enabled;
        Widgets.textButton(composer, label, onClick, m, on, (mask & 128) != 0 || colors == null ? 0L : on ? colors.content : colors.disabledContent);
    }

    /** The TreeNode a modifier node acts on (the UI stand-in's node). */
    public static TreeNode requireLayoutNode(ModifierNode node) {
        return node.layoutNode;
    }
}
