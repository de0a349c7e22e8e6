/*
 * Reads and writes string entries in one SharedPreferences. The no-argument constructor uses
 * Prefs.getPreferences(), and writeAll applies a whole map as a single edit.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

/** The save journal's keys in the rules preferences (Prefs names it JournalPrefs). */
public final class PrefsStore implements PrefsReader {
    public final SharedPreferences preferences;

    public PrefsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public PrefsStore() {
        this(Prefs.getPreferences());
    }

    @Override
    public String readString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A null value removes its key, and any other value is stored as its String.valueOf text, so 3
     * becomes "3". All changes go into one commit, and its boolean result says whether they were
     * written.
     */
    public boolean writeAll(Map<String, ?> values) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            if (entry.getValue() == null) {
                editor.remove(entry.getKey());
            } else {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return editor.commit();
    }
}
