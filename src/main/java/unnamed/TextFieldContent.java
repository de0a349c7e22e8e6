/*
 * Composable body that passes its eight captured values and the composer to RenameDialogs.show and
 * returns Unit. The constructor's flags argument is accepted but not stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TextFieldContent implements Function2 {
    public final String value;
    public final boolean enabled;
    public final String label;
    public final String placeholder;
    public final boolean readOnly;
    public final Function0 leadingIcon;
    public final Function0 trailingIcon;
    public final Function2 content;

    public TextFieldContent(String value, boolean enabled, String label, String placeholder, boolean readOnly, Function0 leadingIcon, Function0 trailingIcon, Function2 content, int flags) {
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
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // The flags sent are a constant passed through updateChangedFlags; they do not come from
        // the incoming argument or from the constructor.
        RenameDialogs.show(this.value, this.enabled, this.label, this.placeholder, this.readOnly, this.leadingIcon, this.trailingIcon, this.content, composer, ComposerHelpers.updateChangedFlags(1572865));
        return Unit.INSTANCE;
    }
}
