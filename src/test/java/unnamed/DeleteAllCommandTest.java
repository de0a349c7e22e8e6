/*
 * Applies one DeleteAllCommand through ChainNode to an EditorValue of "hello", 1 and 3, and
 * expects an equal EditorValue with empty text and both numbers at 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The delete-all edit command empties a field's value. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAllCommandTest {
    @Test
    public void deleteAllEmptiesTheValue() {
        ChainNode processor = new ChainNode(new EditorValue("hello", 1, 3));
        assertEquals(new EditorValue("", 0, 0), processor.applyCommands(Collections.singletonList(new DeleteAllCommand())));
    }
}
