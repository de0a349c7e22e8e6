/*
 * Builds a KeyInputProcessor over a ChainNode holding "hello" with the cursor at 2 and runs two
 * key commands directly. SELECT_ALL must set the selection to 0 to 5, DELETE_PREV_CHAR must then
 * remove all the text, and the change callback must receive the final value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EditorActionRunner's key commands (tag 12): select-all then delete-previous-char empties the field. */
@RunWith(RobolectricTestRunner.class)
public class TextFieldKeyCommandTest {
    @Test
    public void selectAllThenDeleteChangesTheValue() {
        ChainNode processor = new ChainNode(new EditorValue("hello", 2, 2));
        List<EditorValue> seen = new ArrayList<>();
        FieldSelectionManager manager = new FieldSelectionManager(processor.value, null, true, true, v -> Unit.INSTANCE);
        EditorFieldState fieldState = new EditorFieldState(new ImeActionHandler(action -> false));
        KeyInputProcessor keys = new KeyInputProcessor(processor, manager, fieldState, false, 0, new UndoHistory(),
                v -> { seen.add(v); return Unit.INSTANCE; });

        assertTrue(keys.run(KeyCommandKind.SELECT_ALL));
        assertEquals(new EditorValue("hello", 0, 5), processor.value);
        // With the whole text selected the delete removes the selection, not one character,
        // leaving an empty value with the cursor at 0.
        assertTrue(keys.run(KeyCommandKind.DELETE_PREV_CHAR));
        assertEquals(new EditorValue("", 0, 0), processor.value);
        assertEquals(processor.value, seen.get(seen.size() - 1));
    }
}
