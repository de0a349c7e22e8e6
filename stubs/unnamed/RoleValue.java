// Stand-in for Compose's semantics Role (also Role and BorderSpec in the app's code): 0 button, 1 checkbox, 2 switch.
package unnamed;

public class RoleValue {
    public final int value;

    public RoleValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoleValue && ((RoleValue) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
