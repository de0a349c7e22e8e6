// Stand-in for the property references Compose's semantics setters keep (only their positions matter here).
package unnamed;

public final class SemanticsPropertyRefs {
    public static final PropertyRef[] refs = new PropertyRef[32];
}
