/*
 * A ValueState whose value can also be set.
 */
package unnamed;

public interface MutableState2 extends ValueState {
    void setValue(Object value);
}
