// Stand-in: another name of Compose's Constraints helpers (see Constraints).
package unnamed;

public final class ConstraintsReader extends Constraints {
}
