/*
 * Places text on the clipboard, builds a FieldSelectionManager with "hello" selected in an
 * editable field, and lets EditorActionRunner fill a MenuBuilder. Entries are reduced to their
 * keys, with separators kept as they are, and must be cut, copy, paste and select-all between two
 * separators.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EditorActionRunner's menu builder (tag 13) for a selection in an editable field. */
@RunWith(RobolectricTestRunner.class)
public class TextFieldMenuBuilderTest {
    @Test
    public void editableSelectionGetsCutCopyPasteSelectAllInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        // The clipboard holds text before the menu is built; this is the state in which the test
        // expects PASTE among the entries.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "x"));
        FieldSelectionManager manager = new FieldSelectionManager(new EditorValue("hello world", 0, 5), clipboard, true, true, v -> Unit.INSTANCE);
        // UpdateContext is given as a lambda that returns the empty coroutine context.
        UpdateContext scope = () -> EmptyCoroutineContext.INSTANCE;
        MenuBuilder builder = new MenuBuilder();

        new EditorActionRunner(manager, scope, context, 13).invoke(builder);

        List<Object> keys = new ArrayList<>();
        for (MenuItemSpec item : builder.entries) {
            keys.add(item instanceof ActionMenuItem ? ((ActionMenuItem) item).key : item);
        }
        assertEquals(Arrays.asList(MenuSeparator.INSTANCE, MenuKeys.CUT, MenuKeys.COPY, MenuKeys.PASTE, MenuKeys.SELECT_ALL, MenuSeparator.INSTANCE), keys);
        // The cut label must equal the platform's cut string resource.
        assertEquals(context.getString(android.R.string.cut), ((ActionMenuItem) builder.entries.get(1)).label);
    }
}
