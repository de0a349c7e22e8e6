// Stand-in for material3's dialog call: Dialogs.show(..., onDismissRequest, ..., content, composer, changed).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Dialogs {
    public static void show(boolean dismissOnBack, Object shape, long containerColor, long iconColor, long titleColor, boolean usePlatformWidth,
                            Function0 onDismiss, long textColor, long tonalElevation, boolean dismissOnClickOutside, Object content,
                            Composer composer, int changed) {
        // Ignores shape, colours, elevation and dismiss flags, unlike material3.
        Widgets.dialog(composer, onDismiss, content);
    }
}
