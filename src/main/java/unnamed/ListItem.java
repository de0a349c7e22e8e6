package unnamed;

import java.util.Objects;

/**
 * One text-processing activity of the list (also called MenuItemData): its flattened component
 * name, its label, its package, whether the system fixes its place (MENU_CLASSIFICATION 2), and
 * whether its order can be detected (MENU_CLASSIFICATION 1 or 2). Equal by value.
 */
public final class ListItem {
    public final String id;
    public final String label;
    public final String packageName;
    public final boolean fixed;
    public final boolean sortable;

    public ListItem(String id, String label, String packageName, boolean fixed, boolean sortable) {
        this.id = id;
        this.label = label;
        this.packageName = packageName;
        this.fixed = fixed;
        this.sortable = sortable;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ListItem)) return false;
        ListItem other = (ListItem) o;
        // All three strings must be non-null, since equals is called on them.
        return id.equals(other.id) && label.equals(other.label) && packageName.equals(other.packageName)
                && fixed == other.fixed && sortable == other.sortable;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal items hash alike.
        return Objects.hash(id, label, packageName, fixed, sortable);
    }

    @Override
    public String toString() {
        // packageName is left out here only; equals still compares it.
        return "ListItem(" + id + ", " + label + ", fixed=" + fixed + ", sortable=" + sortable + ")";
    }
}
