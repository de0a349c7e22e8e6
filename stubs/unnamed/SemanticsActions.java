// Stand-in for Compose's SemanticsActions keys the app's code sets.
package unnamed;

/**
 * Keys carry only a name, with no value type or merge policy.
 */
public final class SemanticsActions {
    public static final SemanticsKey onFillData = new SemanticsKey("OnFillData");
    public static final SemanticsKey customActions = new SemanticsKey("CustomActions");
    public static final SemanticsKey pageUp = new SemanticsKey("PageUp"), pageDown = new SemanticsKey("PageDown"),
            pageLeft = new SemanticsKey("PageLeft"), pageRight = new SemanticsKey("PageRight");
}
