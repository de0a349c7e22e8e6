// Stand-in: the app's other name of Compose's semantics Role (see RoleValue).
package unnamed;

public final class Role extends RoleValue {
    public Role(int value) {
        super(value);
    }
}
