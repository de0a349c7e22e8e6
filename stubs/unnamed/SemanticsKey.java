// Stand-in for Compose's SemanticsPropertyKey: a named key of a SemanticsConfig.
package unnamed;

public final class SemanticsKey {
    public final String name;

    public SemanticsKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
