package unnamed;

/**
 * Replays FieldComposables.textField with the captured arguments when invoked with a Composer.
 */
public final class TextFieldContent implements TwoArgFunction {
    public final String value;
    public final boolean enabled;
    public final String label;
    public final String placeholder;
    public final boolean readOnly;
    public final ComposableFunction leadingIcon;
    public final ComposableFunction trailingIcon;
    public final TwoArgFunction content;

    public TextFieldContent(String value, boolean enabled, String label, String placeholder, boolean readOnly, ComposableFunction leadingIcon, ComposableFunction trailingIcon, TwoArgFunction content, int flags) {
        this.value = value;
        this.enabled = enabled;
        this.label = label;
        this.placeholder = placeholder;
        this.readOnly = readOnly;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only unboxed; the changed flags passed on below are a constant,
        // so every call passes the same value.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        FieldComposables.textField(this.value, this.enabled, this.label, this.placeholder, this.readOnly, this.leadingIcon, this.trailingIcon, this.content, composer, ComposerHelpers.updateChangedFlags(1572865));
        return UnitValue.INSTANCE;
    }
}
