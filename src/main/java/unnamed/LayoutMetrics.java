/*
 * Exposes density, a packed constraints value and layout direction to layout code.
 */
package unnamed;

public interface LayoutMetrics {
    float density();

    long constraintsKey();

    Direction layoutDirection();
}
