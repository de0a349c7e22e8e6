/*
 * Holds four mutable states created in the constructor, plus a back callback field, scope, that
 * starts null. fontState starts at IdleValue.instance, weightState and synthesisState at the
 * shared empty list, and styleState at EmptyValue.instance.
 */
package unnamed;

public final class StateHolder {
    public BackCallback scope;

    public final MutableValue fontState;

    public final MutableValue weightState;

    public final MutableValue styleState;

    public final MutableValue synthesisState;

    public StateHolder() {
        this.fontState = StateFactory.mutableOf(IdleValue.instance);

        EmptyListValue emptyList = EmptyListValue.instance;
        this.weightState = StateFactory.mutableOf(emptyList);

        this.styleState = StateFactory.mutableOf(EmptyValue.instance);

        this.synthesisState = StateFactory.mutableOf(emptyList);
    }
}
