/*
 * Serves a motion value that is first brought in line with the host's current transition segment.
 * getValue passes that segment to update, which maps states through keyFn and the spec through
 * valueFn, then reads the sink.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateDelegate implements ValueSource {
    public final MotionHost host;
    public final MotionValue sink;
    public Function1 valueFn;
    public Function1 keyFn;

    public StateDelegate(MotionHost host, MotionValue sink, Function1 valueFn, Function1 keyFn) {
        this.host = host;
        this.sink = sink;
        this.valueFn = valueFn;
        this.keyFn = keyFn;
    }

    public final void update(Segment segment) {
        Object target = this.keyFn.invoke(segment.target);
        boolean active = this.host.transition.isActive();
        MotionValue motionValue = this.sink;
        // While a transition is active the sink restarts from the mapped initial state; otherwise
        // only its target and spec change.
        if (active) {
            motionValue.updateFrom(this.keyFn.invoke(segment.initial), target, (MotionSpec) this.valueFn.invoke(segment));
        } else {
            motionValue.updateTarget(target, (MotionSpec) this.valueFn.invoke(segment));
        }
    }

    @Override
    public final Object getValue() {
        update(this.host.transition.currentSegment());
        return this.sink.valueState.getValue();
    }
}
