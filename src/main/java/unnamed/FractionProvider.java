/*
 * Supplies a fraction for a packed size at a given density.
 */
package unnamed;

public interface FractionProvider {
    float fractionAt(long size, Density density);
}
