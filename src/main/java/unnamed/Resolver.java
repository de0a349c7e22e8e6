/*
 * One-method contract that produces an object from a view state and a continuation state.
 */
package unnamed;

public interface Resolver {
    Object resolve(ViewState state, ContinuationState continuation);
}
