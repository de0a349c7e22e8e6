// Stand-in: the app's other name of Compose's semantics Role (see RoleValue).
package unnamed;

public final class BorderSpec extends RoleValue {
    public BorderSpec(int value) {
        super(value);
    }
}
