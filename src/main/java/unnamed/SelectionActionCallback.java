/*
 * Handles a tap at a packed position on a text field. It first deals with focus and the keyboard.
 * Then, when focused and handleSelection is set, it either collapses the cursor at the tapped
 * character offset or passes the position to the selection handler when the handle is already in
 * Selection state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SelectionActionCallback implements Function1 {
    public final EditorState state;
    public final Dispatcher dispatcher;
    public final boolean dismissOnDone;
    public final boolean handleSelection;
    public final SelectionHandler selectionHandler;
    public final OffsetListener flowCounter;

    public SelectionActionCallback(EditorState state, Dispatcher dispatcher, boolean dismissOnDone, boolean handleSelection, SelectionHandler selectionHandler, OffsetListener flowCounter) {
        this.state = state;
        this.dispatcher = dispatcher;
        this.dismissOnDone = dismissOnDone;
        this.handleSelection = handleSelection;
        this.selectionHandler = selectionHandler;
        this.flowCounter = flowCounter;
    }

    @Override // unnamed.SuspendOneArgFunction
    public final Object invoke(Object obj) {
        PackedOffset position = (PackedOffset) obj;
        EditorState stateLogic = this.state;
        // Without focus the dispatcher runs; with focus the keyboard session is shown unless
        // dismissOnDone is set.
        if (!stateLogic.hasFocus()) {
            Dispatcher.dispatch(this.dispatcher);
        } else if (!this.dismissOnDone) {
            InputSession inputSession = stateLogic.inputSession;
            if (inputSession != null) {
                ((KeyboardSession) inputSession).show();
            }
        }
        // Focus is read again here instead of reusing the first result, so this part sees the
        // state after the dispatch.
        if (stateLogic.hasFocus() && this.handleSelection) {
            if (stateLogic.handleState() != HandleState.Selection) {
                TextLayout layout = stateLogic.layoutResult();
                if (layout != null) {
                    long packed = position.value;
                    ValueHolder holder = stateLogic.valueHolder;
                    ValueCallback onValueChange = stateLogic.onValueChange;
                    // The tapped position is converted to a character offset, which is reported to
                    // flowCounter before the value changes.
                    int offset = layout.offsetAt(packed, true);
                    this.flowCounter.onOffset(offset);
                    // Packs the offset as both start and end, producing a collapsed selection at
                    // the tap point.
                    onValueChange.invoke(TextValue.copy((TextValue) holder.value, null, OffsetPacker.pack(offset, offset), 5));
                    // The Cursor handle is set only for non-empty text.
                    if (stateLogic.textDelegate.content.text.length() > 0) {
                        HandleState t = HandleState.Cursor;
                        stateLogic.handleStateValue.setValue(t);
                    }
                }
            } else {
                // While a selection handle is active, the tap goes to the selection handler
                // instead of moving the cursor.
                this.selectionHandler.handle(position);
            }
        }
        return Unit.INSTANCE;
    }
}
