package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Renders content for the value v inside a centered box whose layer follows a float animation. The
 * animation runs from 1 when the transition's state equals v, and 0 otherwise.
 */
public final class ToggleComposable extends LambdaBase implements Function2 {
    public final SegmentTransition transition;
    public final TransitionSpec spec;
    public final Object v;
    public final ComposableLambda content;

    public ToggleComposable(SegmentTransition transition, TransitionSpec spec, Object obj, ComposableLambda content) {
        super(2);
        this.transition = transition;
        this.spec = spec;
        this.v = obj;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p, Object flags) {
        Composer stack = (Composer) p;
        int flag = ((Number) flags).intValue();
        Integer zero = 0;

        // When shouldRun is false, the whole group is skipped.
        if (stack.shouldRun(flag & 1, (flag & 3) != 2)) {
            ValueConverter converter = CommonOps.floatConverter;
            SegmentTransition selected = transition;

            boolean seeking = selected.isSeeking();
            Function1 observer = null;

            Object empty = Composer.Empty;

            Object current;
            // Outside seeking, the current state is cached in a slot and read again only when the
            // transition changes or the slot is empty. While seeking, it is read directly each
            // time.
            if (!seeking) {
                stack.startGroup(1666573488);
                boolean changed = stack.changed(selected);
                current = stack.nextSlot();

                if (changed || current == empty) {
                    // read the current state without registering a read observer
                    SnapshotState snapshot = RuntimeOps.currentSnapshot();
                    Function1 before;
                    if (snapshot != null) {
                        before = snapshot.readObserver();
                    } else {
                        before = null;
                    }
                    // Exit runs in finally, so the previous snapshot and observer are restored
                    // even if currentState throws.
                    SnapshotState previous = RuntimeOps.enterSnapshot(snapshot);
                    try {
                        current = selected.currentState();
                    } finally {
                        RuntimeOps.exitSnapshot(snapshot, previous, before);
                    }
                    stack.updateSlot(current);
                }
                stack.endGroup(false);
            } else {
                stack.startGroup(1666827533);
                stack.endGroup(false);
                current = selected.currentState();
            }
            // Slot reads below happen in a fixed order; adding or reordering one would shift which
            // stored value each read returns.
            stack.startGroup(1378811975);
            Object key = this.v;
            boolean matches = CommonOps.areEqual(current, key);
            float off = 0.0F;
            float initial = matches ? 1.0F : 0.0F;
            stack.endGroup(false);
            Float initialValue = initial;

            boolean selectedChanged = stack.changed(selected);
            Object targetState = stack.nextSlot();
            if (selectedChanged || (targetState == empty)) {
                // The derived target state is rebuilt only when the transition instance changes.
                targetState = StateFactory.derivedOf(new TransitionReader(selected, 0));
                stack.updateSlot(targetState);
            }
            Object target = ((ValueState) targetState).getValue();

            stack.startGroup(1378811975);
            float targetFloat = CommonOps.areEqual(target, key) ? 1.0F : off;
            stack.endGroup(false);
            Float targetValue = targetFloat;

            boolean selectedChanged2 = stack.changed(selected);
            Object found = stack.nextSlot();
            if (selectedChanged2 || (found == empty)) {
                found = StateFactory.derivedOf(new TransitionReader(selected, 1));
                stack.updateSlot(found);
            }
            SegmentValue segment = (SegmentValue) ((ValueState) found).getValue();

            stack.startGroup(955869654);
            stack.endGroup(false);

            boolean selectedChanged3 = stack.changed(selected);
            Object animWrapper = stack.nextSlot();
            if (selectedChanged3 || (animWrapper == empty)) {
                // The animation is created once per transition with read observation suspended,
                // starting at initialValue.
                SnapshotState snapshot = RuntimeOps.currentSnapshot();
                if (snapshot != null) {
                    observer = snapshot.readObserver();
                }
                SnapshotState previous = RuntimeOps.enterSnapshot(snapshot);
                TransitionAnimation created;
                try {
                    VectorValue vector = (VectorValue) converter.toVector.invoke(targetValue);
                    vector.reset();
                    created = new TransitionAnimation(selected, initialValue, vector, converter);
                } finally {
                    RuntimeOps.exitSnapshot(snapshot, previous, observer);
                }
                stack.updateSlot(created);
                animWrapper = created;
            }
            TransitionAnimation animation = (TransitionAnimation) animWrapper;

            // Runs on every composition, so the animation always sees the latest initial and
            // target values.
            RuntimeOps.updateTransition(selected, animation, initialValue, targetValue, this.spec, stack, 0);

            boolean boundChanged = stack.changed(selected) | stack.changed(animation);
            Object boundWithAnim = stack.nextSlot();
            if (boundChanged || (boundWithAnim == empty)) {
                // The disposal block captures both the transition and the animation, so it is
                // rebuilt when either changes.
                boundWithAnim = new DualCaptureLambda(29, selected, animation);
                stack.updateSlot(boundWithAnim);
            }
            CommonOps.disposableEffect(animation, (Function1) boundWithAnim, stack);

            boolean animationChanged = stack.changed(animation);
            Object clickCall = stack.nextSlot();
            if (animationChanged || (clickCall == empty)) {
                // The layer block reads the animation, so the box's layer follows its value.
                clickCall = new SingleCaptureLambda(10, animation);
                stack.updateSlot(clickCall);
            }

            Function1 layerBlock = (Function1) clickCall;
            UiModifier layerModifier = CommonOps.withLayer(EmptyModifier.instance, layerBlock);

            LayoutPolicy policy = BoxLayout.measurePolicy(UiConstants.center, false);

            int hashCode = Long.hashCode(stack.keyHash);
            androidx.compose.runtime.CompositionLocalMap locals = stack.currentLocals();

            UiModifier boxModifier = NodeOps.materializeModifier(stack, layerModifier);

            NodeFactory setFactory = NodeSetters.factory;

            // The node is created only while inserting and reused afterwards. keyHash is set only
            // on creation.
            stack.startNode();
            if (stack.inserting) {
                stack.createNode(setFactory);
            } else {
                stack.useNode();
            }

            UpdaterOps.set(NodeSetters.setPolicy, stack, policy);
            UpdaterOps.set(NodeSetters.setLocals, stack, locals);

            Integer keyHash = hashCode;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            if (stack.inserting) {
                stack.applySetter(setKeyHash, keyHash);
            }
            UpdaterOps.update(stack, NodeSetters.reuseHook);
            UpdaterOps.set(NodeSetters.setModifier, stack, boxModifier);
            // Content receives v as its key and zero flags.
            this.content.invoke(key, stack, zero);

            stack.endGroup(true);
        } else {
            stack.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
