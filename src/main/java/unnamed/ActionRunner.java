/*
 * Runs one text-field menu action, chosen by caseId, against a TextFieldMenuState. Cases 0 and 4
 * dismiss the menu and return Unit. Cases 1, 2, 3 and 5 cut, copy, paste or select all through the
 * selection. Case 6 asks autofill to fill the layout node identified by its semantics id. Any
 * other case focuses the field or shows its keyboard. Every case except 0 and 4 returns
 * Boolean.TRUE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionRunner implements Function0 {
    public final int caseId;
    public final TextFieldMenuState owner;

    public ActionRunner(TextFieldMenuState owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TextFieldMenuState state = this.owner;
        switch (this.caseId) {
            case 0:
                MenuOps.dismiss(state);
                return unit;
            case 1:
                state.selection.cut(true);
                return Boolean.TRUE;
            case 2:
                state.selection.copy(true);
                return Boolean.TRUE;
            case 3:
                state.selection.paste();
                return Boolean.TRUE;
            case 4:
                MenuOps.dismiss(state);
                return unit;
            case 5:
                state.selection.selectAll();
                return Boolean.TRUE;
            case 6:
                state.fieldState.host.owner.autofill.requestFill(state.layoutNode.semanticsId);
                return Boolean.TRUE;
            default:
                FieldFocusState focusState = state.fieldState;
                FocusRequest focusRequester = state.focusRequester;
                boolean readOnly = state.readOnly;
                // without focus, ask for it; with focus, bring up the keyboard unless read-only
                if (!focusState.isFocused()) {
                    FocusRequest.request(focusRequester);
                } else if (!readOnly) {
                    KeyboardControl keyboard = focusState.keyboard;
                    // A null keyboard is skipped; otherwise it is cast to DefaultKeyboardControl
                    // to call show.
                    if (keyboard != null) {
                        ((DefaultKeyboardControl) keyboard).show();
                    }
                }
                return Boolean.TRUE;
        }
    }
}
