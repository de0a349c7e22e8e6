/*
 * A toggleable node whose semantics expose its checked flag. applySemantics sets the toggle state
 * to On or Off, the toggle data type, autofill data holding the checked value, and an onFillData
 * action. The click handler given to the base class is built from onClick and the checked value at
 * construction time.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.view.autofill.AutofillValue;

public final class ToggleSemantics extends ToggleableNodeBase {
    public boolean checked;
    public Function1 mapping;
    public final NodeCaptureLambda callback;

    public ToggleSemantics(boolean checked, InteractionSourceRef interactionSource, boolean enabled, boolean clearAndSetSemantics, RoleValue role, Function1 onClick) {
        super(interactionSource, null, enabled, clearAndSetSemantics, null, role, new ToggleClickHandler(onClick, checked));
        this.checked = checked;
        this.mapping = onClick;
        this.callback = new NodeCaptureLambda(21, this);
    }

    @Override
    public final void applySemantics(SemanticsConfig config) {
        ToggleState state;
        if (this.checked) {
            state = ToggleState.On;
        } else {
            state = ToggleState.Off;
        }
        SemanticsKey toggleKey = SemanticsKeys.toggleState;
        PropertyRef[] refs = SemanticsPropertyRefs.refs;
        PropertyRef toggleRef = refs[26];
        config.set(toggleKey, state);
        DataType toggleType = UiConstants.toggleDataType;
        SemanticsKey dataTypeKey = SemanticsKeys.dataType;
        PropertyRef dataTypeRef = refs[9];
        config.set(dataTypeKey, toggleType);
        // The autofill value is a toggle value carrying the current checked flag.
        AutofillData data = new AutofillData(AutofillValue.forToggle(this.checked));
        SemanticsKey fillableKey = SemanticsKeys.fillableData;
        PropertyRef fillableRef = refs[10];
        config.set(fillableKey, data);
        // The fill-data action wraps a callback that captures this config.
        config.set(SemanticsActions.onFillData, new ActionEntry(null, new FillDataCallback(3, config)));
    }
}
