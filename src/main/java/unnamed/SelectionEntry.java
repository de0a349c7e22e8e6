package unnamed;

/** An entry of the selection menu by id (a flattened component name); valid once the rules are loaded. */
public final class SelectionEntry {
    public final boolean valid;
    public final String key;

    public SelectionEntry(boolean valid, String key) {
        this.valid = valid;
        this.key = key;
    }
}
