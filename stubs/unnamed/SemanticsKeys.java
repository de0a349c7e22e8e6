// Stand-in for Compose's SemanticsProperties keys.
package unnamed;

public final class SemanticsKeys {
    public static final Object contentType = "ContentType";

    private SemanticsKeys() {
    }
}
