/*
 * Composes one entry of a toggling transition. It reads the transition's current and target
 * states, maps each to 1 or 0 by comparing it with value, and drives a TransitionAnimation between
 * them using spec. A disposable effect ties the animation to the transition, and the animation
 * feeds a layer block on a box node; the box's measure policy, locals, key hash and modifier are
 * set before content runs. Remembered values (current state, derived states, animation and
 * lambdas) live in composer slots and are rebuilt only when the transition changes, or, for the
 * layer block, when the animation changes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Renders content for its value inside a centered box whose layer follows a float animation. The
 * animation runs from 1 when the transition's state equals that value, and 0 otherwise.
 */
public final class ToggleComposable extends LambdaBase implements Function2 {
    public final SegmentTransition transition;
    public final TransitionSpec spec;
    public final Object value;
    public final ComposableLambda content;

    public ToggleComposable(SegmentTransition transition, TransitionSpec spec, Object value, ComposableLambda content) {
        super(2);
        this.transition = transition;
        this.spec = spec;
        this.value = value;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object flags) {
        Composer composer = (Composer) composerObj;
        int flag = ((Number) flags).intValue();
        Integer zero = 0;

        // shouldRun gets bit 0 of flags and whether bits 0–1 differ from 2. When it returns false,
        // skipGroup keeps the earlier output.
        if (composer.shouldRun(flag & 1, (flag & 3) != 2)) {
            ValueConverter converter = CommonOps.floatConverter;
            SegmentTransition selected = transition;

            boolean seeking = selected.isSeeking();
            Function1 observer = null;

            Object empty = Composer.Empty;

            Object current;
            // When not seeking, the current state is kept in a slot and read again only if the
            // transition changed or the slot is empty. While seeking, it is read directly on every
            // pass.
            if (!seeking) {
                composer.startGroup(1666573488);
                boolean changed = composer.changed(selected);
                current = composer.nextSlot();

                if (changed || current == empty) {
                    // read the current state without registering a read observer
                    SnapshotState snapshot = RuntimeOps.currentSnapshot();
                    Function1 before;
                    if (snapshot != null) {
                        before = snapshot.readObserver();
                    } else {
                        before = null;
                    }
                    SnapshotState previous = RuntimeOps.enterSnapshot(snapshot);
                    try {
                        current = selected.currentState();
                    } finally {
                        // exitSnapshot runs in finally, so the previous snapshot and read observer
                        // are restored even if currentState throws.
                        RuntimeOps.exitSnapshot(snapshot, previous, before);
                    }
                    composer.updateSlot(current);
                }
                composer.endGroup(false);
            } else {
                composer.startGroup(1666827533);
                composer.endGroup(false);
                current = selected.currentState();
            }
            composer.startGroup(1378811975);
            Object key = this.value;
            boolean matches = CommonOps.areEqual(current, key);
            float off = 0.0F;
            // For example, a current state equal to value gives an initial value of 1.0; any other
            // state gives 0.0.
            float initial = matches ? 1.0F : 0.0F;
            composer.endGroup(false);
            Float initialValue = initial;

            boolean selectedChanged = composer.changed(selected);
            Object targetState = composer.nextSlot();
            if (selectedChanged || (targetState == empty)) {
                // A derived state built on the transition supplies the target state and is
                // remembered until the transition changes.
                targetState = StateFactory.derivedOf(new TransitionReader(selected, 0));
                composer.updateSlot(targetState);
            }
            Object target = ((ValueState) targetState).getValue();

            composer.startGroup(1378811975);
            // The same comparison as for the initial value: a target equal to value gives 1,
            // anything else gives 0.
            float targetFloat = CommonOps.areEqual(target, key) ? 1.0F : off;
            composer.endGroup(false);
            Float targetValue = targetFloat;

            boolean selectedChanged2 = composer.changed(selected);
            Object found = composer.nextSlot();
            if (selectedChanged2 || (found == empty)) {
                found = StateFactory.derivedOf(new TransitionReader(selected, 1));
                composer.updateSlot(found);
            }
            SegmentValue segment = (SegmentValue) ((ValueState) found).getValue();

            composer.startGroup(955869654);
            composer.endGroup(false);

            boolean selectedChanged3 = composer.changed(selected);
            Object animWrapper = composer.nextSlot();
            if (selectedChanged3 || (animWrapper == empty)) {
                // The animation is built inside the same snapshot enter and exit pattern, so
                // building it registers no read observer.
                SnapshotState snapshot = RuntimeOps.currentSnapshot();
                if (snapshot != null) {
                    observer = snapshot.readObserver();
                }
                SnapshotState previous = RuntimeOps.enterSnapshot(snapshot);
                TransitionAnimation created;
                try {
                    // The target float is turned into a vector through the float converter and
                    // reset, then the animation is created with the initial value.
                    VectorValue vector = (VectorValue) converter.toVector.invoke(targetValue);
                    vector.reset();
                    created = new TransitionAnimation(selected, initialValue, vector, converter);
                } finally {
                    RuntimeOps.exitSnapshot(snapshot, previous, observer);
                }
                composer.updateSlot(created);
                animWrapper = created;
            }
            TransitionAnimation animation = (TransitionAnimation) animWrapper;

            // Every pass hands the latest initial and target values and the spec to the
            // transition, so it can retarget the animation.
            RuntimeOps.updateTransition(selected, animation, initialValue, targetValue, this.spec, composer, 0);

            // Using | rather than || makes both changed calls run, so both remembered comparisons
            // advance on every pass.
            boolean boundChanged = composer.changed(selected) | composer.changed(animation);
            Object boundWithAnim = composer.nextSlot();
            if (boundChanged || (boundWithAnim == empty)) {
                boundWithAnim = new DualCaptureLambda(29, selected, animation);
                composer.updateSlot(boundWithAnim);
            }
            // The effect is keyed on the animation and runs the lambda that captures both the
            // transition and the animation.
            CommonOps.disposableEffect(animation, (Function1) boundWithAnim, composer);

            boolean animationChanged = composer.changed(animation);
            Object clickCall = composer.nextSlot();
            if (animationChanged || (clickCall == empty)) {
                clickCall = new SingleCaptureLambda(10, animation);
                composer.updateSlot(clickCall);
            }

            Function1 layerBlock = (Function1) clickCall;
            UiModifier layerModifier = CommonOps.withLayer(EmptyModifier.instance, layerBlock);

            LayoutPolicy policy = BoxLayout.measurePolicy(UiConstants.center, false);

            // The composer's key hash is narrowed to an int and stored on the node only when the
            // node is first inserted.
            int hashCode = Long.hashCode(composer.keyHash);
            androidx.compose.runtime.CompositionLocalMap locals = composer.currentLocals();

            UiModifier boxModifier = NodeOps.materializeModifier(composer, layerModifier);

            NodeFactory setFactory = NodeSetters.factory;

            composer.startNode();
            // A new box node is created while inserting; otherwise the existing node is reused.
            if (composer.inserting) {
                composer.createNode(setFactory);
            } else {
                composer.useNode();
            }

            UpdaterOps.set(NodeSetters.setPolicy, composer, policy);
            UpdaterOps.set(NodeSetters.setLocals, composer, locals);

            Integer keyHash = hashCode;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            if (composer.inserting) {
                composer.applySetter(setKeyHash, keyHash);
            }
            UpdaterOps.update(composer, NodeSetters.reuseHook);
            UpdaterOps.set(NodeSetters.setModifier, composer, boxModifier);
            // Content receives the value as its key and zero flags.
            this.content.invoke(key, composer, zero);

            // endGroup(true) closes the node opened by startNode.
            composer.endGroup(true);
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
