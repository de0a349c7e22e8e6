// Stand-in for material3/foundation composables (Text, buttons, switch, surface, card, column, row, box,
// spacer, divider, canvas, text field, dialog, scrolling column): each emits a TreeNode through the
// composer's node calls and maps to a plain widget (TextView, Button, Switch, NodeLayout, ScrollView,
// EditText, android.app.Dialog).
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class Widgets {
    public static final int LAYOUT = 0, TEXT = 1, BUTTON = 2, SWITCH = 3, FIELD = 4, DIALOG = 5, CHECKBOX = 6, SCROLL = 7;
    public static final ScopeImpl SCOPE = new ScopeImpl();

    /** The colour scheme in force, where Material takes the colours that a call leaves unset. */
    private static ThemeColors scheme(Composer c) {
        return (ThemeColors) c.consume(ThemeLocals.colorScheme);
    }

    /** Creates the node of one widget kind. */
    static final class Make implements Function0 {
        final int kind;

        Make(int kind) {
            this.kind = kind;
        }

        @Override
        public Object invoke() {
            Context ctx = TreeNode.context;
            switch (kind) {
                case TEXT: return new TreeNode(new TextView(ctx));
                case BUTTON: return new TreeNode(new Button(ctx));
                case SWITCH: return new TreeNode(new Switch(ctx));
                case CHECKBOX: return new TreeNode(new android.widget.CheckBox(ctx));
                case FIELD: return new TreeNode(new EditText(ctx));
                case DIALOG: return DialogHost.create(ctx);
                case SCROLL: return new TreeNode(new TreeNode.NodeScroll(ctx));
                default: return new TreeNode(null);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Make && ((Make) o).kind == kind;
        }

        @Override
        public int hashCode() {
            return kind;
        }
    }

    /** Emits one node: creates or reuses it, applies policy, modifier and props, then composes content. */
    public static void emit(Composer c, int kind, ChainableModifier m, Object policy, Object[] props, Runnable content) {
        c.startNode();
        if (c.inserting) {
            c.createNode(new Make(kind));
        } else {
            c.useNode();
        }
        // Policy, modifier and props are applied on every composition, not only when they change
        // as with Compose's Updater.set. As a result, each recomposition rebuilds the node's
        // modifier state.
        if (policy != null) {
            c.apply(policy, NodeSetters.setMeasurePolicy);
        }
        c.apply(m == null ? EmptyModifier.INSTANCE : m, NodeSetters.setModifier);
        if (props != null) {
            c.apply(props, NodeSetters.props);
        }
        if (content != null) {
            content.run();
        }
        c.endNode();
    }

    static void content(Object lambda, Composer c) {
        // Every scoped content receives the one shared SCOPE object, whatever the layout kind.
        // Compose passes a RowScope, ColumnScope or BoxScope that matches the layout.
        if (lambda instanceof ComposableLambda ? ((ComposableLambda) lambda).getArity() == 3 : lambda instanceof Function3) {
            ((Function3) lambda).invoke(SCOPE, c, 0);
        } else if (lambda instanceof Function2) {
            ((Function2) lambda).invoke(c, 0);
        }
    }

    private static boolean unset(long v) {
        return v == 0L || v == 16L;
    }

    static void setProps(TreeNode node, Object[] props) {
        View view = node.view;
        switch ((Integer) props[0]) {
            case TEXT: {
                TextView textView = (TextView) view;
                TextStyle style = (TextStyle) props[5];
                long color = (Long) props[2], size = (Long) props[3];
                if (unset(color) && style != null) color = style.color;
                if (unset(size) && style != null) size = style.fontSize;
                FontWeight weight = props[4] != null ? (FontWeight) props[4] : style != null ? style.fontWeight : null;
                textView.setText((CharSequence) props[1]);
                textView.setTextColor(ModifierImpl.argb(color));
                if ((size & 0xFF00000000L) == 0x100000000L) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.intBitsToFloat((int) size));
                }
                // Weights map only to bold (600 and up) or normal, unlike Compose, which renders
                // each font weight.
                textView.setTypeface(null, weight != null && weight.getWeight() >= 600 ? Typeface.BOLD : Typeface.NORMAL);
                int maxLines = (Integer) props[6];
                // Zero or less means no line limit here, whereas Compose's Text requires maxLines
                // to be positive.
                textView.setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
                break;
            }
            case BUTTON: {
                Button button = (Button) view;
                button.setText((CharSequence) props[1]);
                button.setAllCaps(false);
                node.widgetClick = (Function0) props[2];
                button.setEnabled((Boolean) props[3]);
                node.clickEnabled = (Boolean) props[3];
                button.setTextColor(ModifierImpl.argb((Long) props[4]));
                button.setBackgroundTintList(ColorStateList.valueOf(ModifierImpl.argb((Long) props[5])));
                node.updateClick();
                break;
            }
            case SWITCH:
            case CHECKBOX: {
                CompoundButton toggle = (CompoundButton) view;
                boolean checked = (Boolean) props[1];
                Function1 onChange = (Function1) props[2];
                toggle.setChecked(checked);
                toggle.setEnabled((Boolean) props[3]);
                // Compose's switch shows the state it is given: a click reports the new value and puts
                // the old one back until the caller's state changes.
                toggle.setOnClickListener(onChange == null ? null : clicked -> {
                    boolean now = toggle.isChecked();
                    toggle.setChecked(!now);
                    onChange.invoke(now);
                });
                toggle.setClickable(onChange != null);
                break;
            }
            case FIELD: {
                EditText field = (EditText) view;
                String value = (String) props[1];
                node.tag = props[2];
                if (!value.contentEquals(field.getText())) {
                    field.setText(value);
                    field.setSelection(value.length());
                }
                field.setHint((CharSequence) props[3]);
                field.setSingleLine((Boolean) props[4]);
                field.setTextColor(ModifierImpl.argb((Long) props[5]));
                field.setHintTextColor(ModifierImpl.argb((Long) props[6]));
                if (field.getTag() == null) {
                    field.setTag(node);
                    field.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
                        public void onTextChanged(CharSequence text, int start, int before, int count) { }
                        public void afterTextChanged(Editable editable) {
                            Function1 onValueChange = (Function1) ((TreeNode) field.getTag()).tag;
                            if (onValueChange != null && !editable.toString().equals(((TreeNode) field.getTag()).tag2)) {
                                onValueChange.invoke(editable.toString());
                            }
                        }
                    });
                }
                node.tag2 = value;
                break;
            }
            case DIALOG:
                ((DialogHost) node.tag).setDismiss((Function0) props[1]);
                ((DialogHost) node.tag).setContainerColor((Long) props[2]);
                break;
            default:
                node.widgetClick = (Function0) props[1];
                node.clickEnabled = (Boolean) props[2];
                node.updateClick();
        }
    }

    // ---- the calls
    /** A text given no colour, by the call or its style, takes the scheme's onSurface, Material's content colour. */
    public static void text(Composer c, String text, ChainableModifier m, long color, long fontSize, Object fontWeight, TextStyle style, int maxLines) {
        if (unset(color) && (style == null || unset(style.color))) color = scheme(c).onSurface();
        emit(c, TEXT, m, null, new Object[] {TEXT, text, color, fontSize, fontWeight, style, maxLines}, null);
    }

    /** Unset colours take a tonal button's: secondaryContainer and its content colour, onSurface faded when disabled. */
    public static void textButton(Composer c, String text, Function0 onClick, ChainableModifier m, boolean enabled, long color) {
        ThemeColors colors = scheme(c);
        long content = !unset(color) ? color : enabled ? colors.onSecondaryContainer() : ColorValue.withAlpha(colors.onSurface(), 0.38f);
        long container = enabled ? colors.secondaryContainer() : ColorValue.withAlpha(colors.onSurface(), 0.12f);
        emit(c, BUTTON, m, null, new Object[] {BUTTON, text, onClick, enabled, content, container}, null);
    }

    /** A button whose content is composed inside it (a row of the content lambda's nodes). */
    public static void button(Composer c, ChainableModifier m, Function0 onClick, boolean enabled, long containerColor, Object content) {
        ChainableModifier mod = ModifierImpl.background(m == null ? EmptyModifier.INSTANCE : m, unset(containerColor) ? scheme(c).secondaryContainer() : containerColor, 20.0f);
        mod = ModifierImpl.padding(mod, 24.0f, 10.0f, 24.0f, 10.0f);
        emit(c, LAYOUT, mod, new StackPolicy(true, 8.0f, -1.0f, 0.0f), new Object[] {LAYOUT, onClick, enabled}, () -> content(content, c));
    }

    public static void switchButton(Composer c, boolean checked, Function1 onCheckedChange, ChainableModifier m, boolean enabled) {
        emit(c, SWITCH, m, null, new Object[] {SWITCH, checked, onCheckedChange, enabled}, null);
    }

    public static void checkbox(Composer c, boolean checked, Function1 onCheckedChange, ChainableModifier m, boolean enabled) {
        emit(c, CHECKBOX, m, null, new Object[] {CHECKBOX, checked, onCheckedChange, enabled}, null);
    }

    public static void column(Composer c, ChainableModifier m, float spacing, Object content) {
        emit(c, LAYOUT, m, new ColumnMeasurePolicy(new VerticalArrangement(spacing, -1.0f), HorizontalAlignment.START), null, () -> content(content, c));
    }

    /** Column(Modifier.verticalScroll(...)): the content's column scrolls inside the modifier's bounds. */
    public static void scrollColumn(Composer c, ChainableModifier m, float spacing, Object content) {
        // Scrolling adds its own ScrollView node around an inner full-width column. Compose's
        // verticalScroll is a modifier on the column itself and adds no extra node.
        emit(c, SCROLL, m, null, null, () -> column(c, SizeModifiers.fillMaxWidth, spacing, content));
    }

    public static void row(Composer c, ChainableModifier m, float spacing, Object content) {
        emit(c, LAYOUT, m, new StackPolicy(true, spacing, -1.0f, 0.0f), null, () -> content(content, c));
    }

    public static void box(Composer c, ChainableModifier m, float hBias, float vBias, Object content) {
        emit(c, LAYOUT, m, new StackPolicy(false, 0.0f, hBias, vBias), null, content == null ? null : () -> content(content, c));
    }

    /** Surface, card and section: a rounded container whose content is a column, filled with surfaceContainer when no colour is given. */
    public static void surface(Composer c, ChainableModifier m, long color, float radius, float padding, Object content) {
        ChainableModifier mod = ModifierImpl.background(m == null ? EmptyModifier.INSTANCE : m, unset(color) ? scheme(c).surfaceContainer() : color, radius);
        // The content is laid out as a column, whereas Material's Surface places its content in a
        // box.
        column(c, padding > 0 ? ModifierImpl.padding(mod, padding, padding, padding, padding) : mod, 0.0f, content);
    }

    public static void spacer(Composer c, ChainableModifier m) {
        box(c, m, -1.0f, -1.0f, null);
    }

    public static void divider(Composer c, ChainableModifier m, long color) {
        ChainableModifier mod = ModifierImpl.fill(m == null ? EmptyModifier.INSTANCE : m, 1.0f, 0.0f);
        spacer(c, ModifierImpl.background(ModifierImpl.size(mod, -1.0f, 1.0f), unset(color) ? scheme(c).outlineVariant() : color, 0.0f));
    }

    /** Canvas: a spacer that draws through a DrawingScope onto android.graphics.Canvas. */
    public static void canvas(Composer c, ChainableModifier m, Function1 onDraw) {
        spacer(c, ModifierImpl.drawBehind(m == null ? EmptyModifier.INSTANCE : m, onDraw));
    }

    public static void textField(Composer c, String value, Function1 onValueChange, ChainableModifier m, String hint, boolean singleLine) {
        ThemeColors colors = scheme(c);
        emit(c, FIELD, m, null, new Object[] {FIELD, value, onValueChange, hint, singleLine, colors.onSurface(), colors.onSurfaceVariant()}, null);
    }

    /** A dialog window: the content's nodes go into the dialog's own layout, on an alert dialog's surfaceContainerHigh. */
    public static void dialog(Composer c, Function0 onDismiss, Object content) {
        emit(c, DIALOG, null, null, new Object[] {DIALOG, onDismiss, scheme(c).surfaceContainerHigh()}, () -> content(content, c));
    }
}
