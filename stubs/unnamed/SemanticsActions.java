// Stand-in for Compose's SemanticsActions keys the first commit sets.
package unnamed;

public final class SemanticsActions {
    public static final SemanticsKey onFillData = new SemanticsKey("OnFillData");
}
