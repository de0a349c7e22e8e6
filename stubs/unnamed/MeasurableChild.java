// Stand-in for Compose's Measurable: measure(constraints) gives a placeable.
package unnamed;

public interface MeasurableChild {
    PlacedChild measure(long constraints);
}
