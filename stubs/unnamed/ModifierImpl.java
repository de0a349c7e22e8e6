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
    public void applyTo(TreeNode n, Object oldPointer) {
        Density dn = n.density;
        switch (kind) {
            case PADDING:
                if (n.decorated) {
                    n.pl += dn.roundToPx(a); n.pt += dn.roundToPx(b); n.pr += dn.roundToPx(c); n.pb += dn.roundToPx(d);
                } else {
                    n.ml += dn.roundToPx(a); n.mt += dn.roundToPx(b); n.mr += dn.roundToPx(c); n.mb += dn.roundToPx(d);
                }
                break;
            case SIZE:
                if (a >= 0 && n.fixedW < 0) n.fixedW = dn.roundToPx(a);
                if (b >= 0 && n.fixedH < 0) n.fixedH = dn.roundToPx(b);
                break;
            case FILL:
                if (a > 0) n.fillW = a;
                if (b > 0) n.fillH = b;
                break;
            case WEIGHT:
                n.parentData = a;
                break;
            case BACKGROUND:
                GradientDrawable g = new GradientDrawable();
                g.setColor(argb(color));
                g.setCornerRadius(dn.toPx(a));
                n.view.setBackground(g);
                n.decorated = true;
                break;
            case TOGGLE:
                ToggleableNodeBase t = (ToggleableNodeBase) obj;
                n.clickAction = t.onClick;
                n.clickEnabled = t.enabled;
                n.decorated = true;
                SemanticsConfig semantics = new SemanticsConfig();
                t.applySemantics(semantics);
                n.view.setActivated(semantics.get(SemanticsKeys.toggleState) == ToggleState.On);
                break;
            case OFFSET:
                n.view.setTranslationX(n.view.getTranslationX() + dn.toPx(a));
                n.view.setTranslationY(n.view.getTranslationY() + dn.toPx(b));
                break;
            case LAYER:
                n.view.setAlpha(n.view.getAlpha() * a);
                if (obj != null) {
                    GraphicsLayerScope layer = GraphicsLayerScopeKt.GraphicsLayerScope();
                    ((Function1) obj).invoke(layer);
                    n.view.setAlpha(n.view.getAlpha() * layer.getAlpha());
                    n.view.setTranslationX(n.view.getTranslationX() + layer.getTranslationX());
                    n.view.setTranslationY(n.view.getTranslationY() + layer.getTranslationY());
                    n.view.setScaleX(layer.getScaleX());
                    n.view.setScaleY(layer.getScaleY());
                }
                break;
            case POSITIONED:
                n.onPositioned = (Function1) obj;
                break;
            case SEMANTICS:
                n.view.setContentDescription((CharSequence) obj);
                break;
            case CLICK:
                n.clickAction = (Function0) obj;
                n.clickEnabled = a != 0;
                n.decorated = true;
                break;
            case LONG_CLICK:
                n.view.setOnLongClickListener(v -> { ((Function0) obj).invoke(); return true; });
                break;
            case DRAW:
                n.drawBehind = (Function1) obj;
                n.view.setWillNotDraw(false);
                break;
            default:
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModifierImpl)) return false;
        ModifierImpl m = (ModifierImpl) o;
        return m.kind == kind && m.a == a && m.b == b && m.c == c && m.d == d && m.color == color
                && Objects.equals(m.obj, obj) && Objects.equals(m.obj2, obj2);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, a, b, c, d, color, obj, obj2);
    }

    // ---- factories (the callers' names forward here)
    static Modifier of(ChainableModifier m, int kind, float a, float b, float c, float d, long color, Object obj, Object obj2) {
        return ((Modifier) m).then(new ModifierImpl(kind, a, b, c, d, color, obj, obj2));
    }

    public static Modifier padding(ChainableModifier m, float start, float top, float end, float bottom) {
        return of(m, PADDING, start, top, end, bottom, 0, null, null);
    }

    /** Kotlin's default-argument form: mask bits 1, 2, 4, 8 leave start, top, end, bottom at 0. */
    public static Modifier padding(ChainableModifier m, float start, float top, float end, float bottom, int mask) {
        return padding(m, (mask & 1) != 0 ? 0 : start, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 0 : end, (mask & 8) != 0 ? 0 : bottom);
    }

    public static Modifier size(ChainableModifier m, float width, float height) {
        return of(m, SIZE, width, height, 0, 0, 0, null, null);
    }

    public static Modifier fill(ChainableModifier m, float width, float height) {
        return of(m, FILL, width, height, 0, 0, 0, null, null);
    }

    public static Modifier weight(ChainableModifier m, float weight) {
        return of(m, WEIGHT, weight, 0, 0, 0, 0, null, null);
    }

    public static Modifier background(ChainableModifier m, long color, float cornerRadius) {
        return of(m, BACKGROUND, cornerRadius, 0, 0, 0, color, null, null);
    }

    public static Modifier clickable(ChainableModifier m, boolean enabled, Function0 onClick) {
        return of(m, CLICK, enabled ? 1 : 0, 0, 0, 0, 0, onClick, null);
    }

    public static Modifier longClickable(ChainableModifier m, Function0 onLongClick) {
        return of(m, LONG_CLICK, 0, 0, 0, 0, 0, onLongClick, null);
    }

    public static Modifier toggleable(ChainableModifier m, boolean value, boolean enabled, Object role, Function1 onValueChange) {
        return of(m, TOGGLE, 0, 0, 0, 0, 0, new ToggleSemantics(value, null, enabled, false, (RoleValue) role, onValueChange), null);
    }

    public static Modifier offset(ChainableModifier m, float x, float y) {
        return of(m, OFFSET, x, y, 0, 0, 0, null, null);
    }

    public static Modifier layer(ChainableModifier m, float alpha, Function1 block) {
        return of(m, LAYER, alpha, 0, 0, 0, 0, block, null);
    }

    public static Modifier onGloballyPositioned(ChainableModifier m, Function1 block) {
        return of(m, POSITIONED, 0, 0, 0, 0, 0, block, null);
    }

    public static Modifier semantics(ChainableModifier m, String label) {
        return of(m, SEMANTICS, 0, 0, 0, 0, 0, label, null);
    }

    public static Modifier drawBehind(ChainableModifier m, Function1 block) {
        return of(m, DRAW, 0, 0, 0, 0, 0, block, null);
    }
}
