// Stand-in for the empty map of alignment lines that Compose layouts pass to layout(...).
package unnamed;

public final class EmptyLineMap {
    public static final EmptyLineMap INSTANCE = new EmptyLineMap();
}
