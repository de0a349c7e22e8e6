// Stand-in for Compose UI constants the app's code reads: the toggle content data type, centre alignment.
package unnamed;

public final class UiConstants {
    public static final DataType toggleDataType = new DataType(2);
    public static final StackPolicy center = new StackPolicy(false, 0.0f, 0.0f, 0.0f);
}
