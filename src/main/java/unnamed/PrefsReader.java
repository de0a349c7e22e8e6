package unnamed;

/** Reads one stored string by key, null when absent (Prefs names it StringSource). */
public interface PrefsReader {
    /**
     * An absent key gives null, not an empty string.
     */
    String readString(String key);
}
