// Stand-in for the Compose modifier elements that act on a node's view (padding, size and fill, weight,
// background, toggleable, offset, graphicsLayer, onGloballyPositioned, semantics, pointerInput, drawBehind):
// TreeNode.setModifier applies each to its Android View. The statics build them onto a chain.
package unnamed;

import android.graphics.drawable.GradientDrawable;

import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.GraphicsLayerScopeKt;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Records one view-facing modifier as a kind code with four floats, a colour and two objects. The
 * static builders append one to a chain, and applyTo turns it into margins, padding, fixed or fill
 * sizes, a weight, listeners or view properties on the node's Android View.
 */
public final class ModifierImpl implements ViewElement {
    public static final int PADDING = 0, SIZE = 1, FILL = 2, WEIGHT = 3, BACKGROUND = 4, TOGGLE = 5, OFFSET = 6,
            LAYER = 7, POSITIONED = 8, SEMANTICS = 9, DRAW = 11, CLICK = 12, LONG_CLICK = 13;
    public final int kind;
    public final float a, b, c, d;
    public final long color;
    public final Object obj, obj2;

    public ModifierImpl(int kind, float a, float b, float c, float d, long color, Object obj, Object obj2) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.color = color;
        this.obj = obj;
        this.obj2 = obj2;
    }

    /** A Compose colour (sRGB in the high 32 bits) as an Android ARGB int. */
    public static int argb(long color) {
        return (int) (color >>> 32);
    }

    @Override
    public void applyTo(TreeNode node, Object oldPointer) {
        Density density = node.density;
        switch (kind) {
            case PADDING:
                if (node.decorated) {
                    node.pl += density.roundToPx(a); node.pt += density.roundToPx(b); node.pr += density.roundToPx(c); node.pb += density.roundToPx(d);
                } else {
                    node.ml += density.roundToPx(a); node.mt += density.roundToPx(b); node.mr += density.roundToPx(c); node.mb += density.roundToPx(d);
                }
                break;
            case SIZE:
                if (a >= 0 && node.fixedW < 0) node.fixedW = density.roundToPx(a);
                if (b >= 0 && node.fixedH < 0) node.fixedH = density.roundToPx(b);
                break;
            case FILL:
                if (a > 0) node.fillW = a;
                if (b > 0) node.fillH = b;
                break;
            case WEIGHT:
                node.parentData = a;
                break;
            case BACKGROUND:
                GradientDrawable background = new GradientDrawable();
                background.setColor(argb(color));
                background.setCornerRadius(density.toPx(a));
                node.view.setBackground(background);
                node.decorated = true;
                break;
            case TOGGLE:
                ToggleableNodeBase toggle = (ToggleableNodeBase) obj;
                node.clickAction = toggle.onClick;
                node.clickEnabled = toggle.enabled;
                node.decorated = true;
                SemanticsConfig semantics = new SemanticsConfig();
                toggle.applySemantics(semantics);
                node.view.setActivated(semantics.get(SemanticsKeys.toggleState) == ToggleState.On);
                break;
            case OFFSET:
                node.view.setTranslationX(node.view.getTranslationX() + density.toPx(a));
                node.view.setTranslationY(node.view.getTranslationY() + density.toPx(b));
                break;
            case LAYER:
                // Only alpha, translation and scale are read from the layer block, and scale
                // replaces any earlier value. Compose's graphicsLayer also applies rotation, clip
                // and shadow, and nested layers there multiply their scales.
                node.view.setAlpha(node.view.getAlpha() * a);
                if (obj != null) {
                    GraphicsLayerScope layer = GraphicsLayerScopeKt.GraphicsLayerScope();
                    ((Function1) obj).invoke(layer);
                    node.view.setAlpha(node.view.getAlpha() * layer.getAlpha());
                    node.view.setTranslationX(node.view.getTranslationX() + layer.getTranslationX());
                    node.view.setTranslationY(node.view.getTranslationY() + layer.getTranslationY());
                    node.view.setScaleX(layer.getScaleX());
                    node.view.setScaleY(layer.getScaleY());
                }
                break;
            case POSITIONED:
                node.onPositioned = (Function1) obj;
                break;
            case SEMANTICS:
                // Only a content description is set, from a label. Compose's semantics block can
                // set any semantics property.
                node.view.setContentDescription((CharSequence) obj);
                break;
            case CLICK:
                node.clickAction = (Function0) obj;
                node.clickEnabled = a != 0;
                node.decorated = true;
                break;
            case LONG_CLICK:
                node.view.setOnLongClickListener(clickedView -> { ((Function0) obj).invoke(); return true; });
                break;
            case DRAW:
                node.drawBehind = (Function1) obj;
                node.view.setWillNotDraw(false);
                break;
            default:
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModifierImpl)) return false;
        ModifierImpl other = (ModifierImpl) o;
        return other.kind == kind && other.a == a && other.b == b && other.c == c && other.d == d && other.color == color
                && Objects.equals(other.obj, obj) && Objects.equals(other.obj2, obj2);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, a, b, c, d, color, obj, obj2);
    }

    // ---- factories (the callers' names forward here)
    static Modifier of(ChainableModifier modifier, int kind, float a, float b, float c, float d, long color, Object obj, Object obj2) {
        return ((Modifier) modifier).then(new ModifierImpl(kind, a, b, c, d, color, obj, obj2));
    }

    public static Modifier padding(ChainableModifier modifier, float start, float top, float end, float bottom) {
        return of(modifier, PADDING, start, top, end, bottom, 0, null, null);
    }

    /** Kotlin's default-argument form: mask bits 1, 2, 4, 8 leave start, top, end, bottom at 0. */
    public static Modifier padding(ChainableModifier modifier, float start, float top, float end, float bottom, int mask) {
        return padding(modifier, (mask & 1) != 0 ? 0 : start, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 0 : end, (mask & 8) != 0 ? 0 : bottom);
    }

    public static Modifier size(ChainableModifier modifier, float width, float height) {
        return of(modifier, SIZE, width, height, 0, 0, 0, null, null);
    }

    public static Modifier fill(ChainableModifier modifier, float width, float height) {
        return of(modifier, FILL, width, height, 0, 0, 0, null, null);
    }

    public static Modifier weight(ChainableModifier modifier, float weight) {
        return of(modifier, WEIGHT, weight, 0, 0, 0, 0, null, null);
    }

    public static Modifier background(ChainableModifier modifier, long color, float cornerRadius) {
        return of(modifier, BACKGROUND, cornerRadius, 0, 0, 0, color, null, null);
    }

    public static Modifier clickable(ChainableModifier modifier, boolean enabled, Function0 onClick) {
        return of(modifier, CLICK, enabled ? 1 : 0, 0, 0, 0, 0, onClick, null);
    }

    public static Modifier longClickable(ChainableModifier modifier, Function0 onLongClick) {
        return of(modifier, LONG_CLICK, 0, 0, 0, 0, 0, onLongClick, null);
    }

    public static Modifier toggleable(ChainableModifier modifier, boolean value, boolean enabled, Object role, Function1 onValueChange) {
        return of(modifier, TOGGLE, 0, 0, 0, 0, 0, new ToggleSemantics(value, null, enabled, false, (RoleValue) role, onValueChange), null);
    }

    public static Modifier offset(ChainableModifier modifier, float x, float y) {
        return of(modifier, OFFSET, x, y, 0, 0, 0, null, null);
    }

    public static Modifier layer(ChainableModifier modifier, float alpha, Function1 block) {
        return of(modifier, LAYER, alpha, 0, 0, 0, 0, block, null);
    }

    public static Modifier onGloballyPositioned(ChainableModifier modifier, Function1 block) {
        return of(modifier, POSITIONED, 0, 0, 0, 0, 0, block, null);
    }

    public static Modifier semantics(ChainableModifier modifier, String label) {
        return of(modifier, SEMANTICS, 0, 0, 0, 0, 0, label, null);
    }

    public static Modifier drawBehind(ChainableModifier modifier, Function1 block) {
        return of(modifier, DRAW, 0, 0, 0, 0, 0, block, null);
    }
}
