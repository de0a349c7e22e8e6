// Stand-ins for the Compose foundation pieces ActionRunner drives: the text field's context-menu state with its selection manager, focus state, focus requester, keyboard control and autofill request.
package unnamed

interface KeyboardControl
class DefaultKeyboardControl(private val onShow: () -> Unit) : KeyboardControl { fun show() = onShow() }

class FocusRequest(private val onRequest: () -> Unit) {
    companion object { @JvmStatic fun request(requester: FocusRequest) = requester.onRequest() }
}

class FieldFocusState(@JvmField var keyboard: KeyboardControl?, private val onAutofill: (Int) -> Unit) {
    @JvmField var focused = false
    @JvmField val host = this
    @JvmField val owner = this
    @JvmField val autofill = this
    fun isFocused() = focused
    fun requestFill(semanticsId: Int) = onAutofill(semanticsId)
}

class TextFieldMenuState(
    @JvmField val selection: FieldSelectionManager, @JvmField val fieldState: FieldFocusState,
    @JvmField val focusRequester: FocusRequest, @JvmField val readOnly: Boolean, @JvmField val layoutNode: TreeNode,
) { @JvmField var menuShown = true }

object MenuOps { @JvmStatic fun dismiss(state: TextFieldMenuState) { state.menuShown = false } }
