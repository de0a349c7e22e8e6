// Stand-in for Compose's SemanticsProperties keys.
package unnamed;

public final class SemanticsKeys {
    public static final Object contentType = "ContentType";
    // the keys ToggleSemantics sets
    public static final SemanticsKey toggleState = new SemanticsKey("ToggleableState");
    public static final SemanticsKey dataType = new SemanticsKey("ContentDataType");
    public static final SemanticsKey fillableData = new SemanticsKey("FillableData");

    private SemanticsKeys() {
    }
}
