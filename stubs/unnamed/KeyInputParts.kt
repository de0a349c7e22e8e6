// Stand-ins for Compose foundation's textFieldKeyInput pieces (TextFieldKeyInput and its state, selection manager, value, offset mapping, undo manager, key combiner) that KeyEventHandlerContent builds.
package unnamed

import android.view.KeyEvent

interface NavigatorInterface { fun fieldState(): EditorFieldState }
interface RootState { fun selectionManager(): FieldSelectionManager }
interface EventSource { fun editorValue(): EditorValue }
interface FocusManager
interface InputState { fun undoHistory(): UndoHistory }
class KeyEventState { @JvmField val memory = CursorMemory() }
class KeyEventFlags { @JvmField var lastKeyCode = 0 }

class KeyEventHandler(
    @JvmField val state: NavigatorInterface, @JvmField val manager: RootState, @JvmField val value: EventSource,
    @JvmField val editable: Boolean, @JvmField val singleLine: Boolean, @JvmField val prepared: KeyEventState,
    @JvmField val offsetMapping: FocusManager, @JvmField val undo: InputState, @JvmField val combiner: KeyEventFlags,
    @JvmField val onValueChange: (EditorValue) -> Unit, @JvmField val imeAction: Int,
) {
    fun process(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        combiner.lastKeyCode = event.keyCode
        val shift = event.isShiftPressed
        // Much smaller than Compose's key mapping, which also moves by word, line and page; Ctrl
        // with an arrow maps to nothing here.
        val command = if (event.isCtrlPressed) when (event.keyCode) {
            KeyEvent.KEYCODE_A -> KeyCommandKind.SELECT_ALL
            KeyEvent.KEYCODE_C -> KeyCommandKind.COPY
            KeyEvent.KEYCODE_X -> KeyCommandKind.CUT
            KeyEvent.KEYCODE_V -> KeyCommandKind.PASTE
            KeyEvent.KEYCODE_Z -> if (shift) KeyCommandKind.REDO else KeyCommandKind.UNDO
            KeyEvent.KEYCODE_Y -> KeyCommandKind.REDO
            KeyEvent.KEYCODE_DEL -> KeyCommandKind.DELETE_PREV_WORD
            else -> null
        } else when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> if (shift) KeyCommandKind.SELECT_LEFT_CHAR else KeyCommandKind.LEFT_CHAR
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (shift) KeyCommandKind.SELECT_RIGHT_CHAR else KeyCommandKind.RIGHT_CHAR
            KeyEvent.KEYCODE_MOVE_HOME -> if (shift) KeyCommandKind.SELECT_LINE_START else KeyCommandKind.LINE_START
            KeyEvent.KEYCODE_MOVE_END -> if (shift) KeyCommandKind.SELECT_LINE_END else KeyCommandKind.LINE_END
            KeyEvent.KEYCODE_DEL -> KeyCommandKind.DELETE_PREV_CHAR
            KeyEvent.KEYCODE_FORWARD_DEL -> KeyCommandKind.DELETE_NEXT_CHAR
            KeyEvent.KEYCODE_ENTER -> KeyCommandKind.NEW_LINE
            KeyEvent.KEYCODE_TAB -> KeyCommandKind.TAB
            else -> null
        }
        if (command == null) return false
        // Refuses only deletions when not editable; Compose also refuses cut, paste, new line,
        // tab, undo and redo.
        if (!editable && command.name.startsWith("DELETE")) return false
        val processor = ChainNode(value.editorValue())
        return KeyInputProcessor(processor, manager.selectionManager(), state.fieldState(), singleLine, imeAction, undo.undoHistory(), onValueChange).run(command)
    }
}
