/*
 * Resolves an entry id, parsed as a flattened ComponentName, against the package manager. It asks
 * for activities of that exact component that handle PROCESS_TEXT for text/plain, and found
 * records whether any came back.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Whether an entry id still names an installed activity answering PROCESS_TEXT for plain text. */
public final class Registry {
    public final boolean found;

    private Registry(boolean found) {
        this.found = found;
    }

    public static Registry lookup(String id) {
        Application application = Prefs.application;
        ComponentName name = id == null ? null : ComponentName.unflattenFromString(id);
        // With no application in Prefs, or with a null or unparsable id, there is nothing to
        // query, so the entry counts as not found.
        if (application == null || name == null) {
            return new Registry(false);
        }
        Intent intent = new Intent("android.intent.action.PROCESS_TEXT").setType("text/plain").setComponent(name);
        for (ResolveInfo info : application.getPackageManager().queryIntentActivities(intent, 0)) {
            // A single resolved activity is enough, so the loop stops at the first match.
            if (info.activityInfo != null) {
                return new Registry(true);
            }
        }
        return new Registry(false);
    }
}
