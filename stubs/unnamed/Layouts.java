// Stand-in for material3's Surface, Compose's column measure policy and the runtime's joinKey, under the
// holder name the screens use.
package unnamed;

public final class Layouts {
    public static void surface(ChainableModifier m, Object shape, Object content, Composer composer, int changed) {
        // Shape is ignored here; material3's Surface clips to it.
        Widgets.box(composer, m, -1.0f, -1.0f, content);
    }

    public static MeasurePolicy columnPolicy(VerticalArrangement arrangement, HorizontalAlignment alignment, Composer composer, int changed) {
        return new ColumnMeasurePolicy(arrangement, alignment);
    }

    /** The runtime's joinKey: a key equal to another built from equal parts. */
    public static Object joinKey(Object left, Object right) {
        return java.util.Arrays.asList(left, right);
    }

    /** The current group's object key when it is the key joined from left and right, else null. */
    public static Object joinKey(Object current, Object left, Object right) {
        return new CombinedKey(right, left).equals(current) ? current : null;
    }
}
