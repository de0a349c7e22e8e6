// Stand-ins for Compose animation's Transition pieces behind ToggleComposable (a Crossfade child): the
// transition and its segment, a float animation with its vector and converter, the effect tying the
// animation to the transition, the layer block its value drives, and the box policy.
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope

class SegmentValue(@JvmField val initialState: Any?, @JvmField val targetState: Any?)

class SegmentTransition(initial: Any?) {
    @JvmField val current: MutableState<Any?> = mutableStateOf(initial)
    @JvmField val target: MutableState<Any?> = mutableStateOf(initial)
    @JvmField val animations = ArrayList<TransitionAnimation>()
    @JvmField var seeking = false
    fun isSeeking() = seeking
    fun currentState(): Any? = current.value
    fun targetState(): Any? = target.value
    fun segment() = SegmentValue(current.value, target.value)
}

class TransitionSpec(@JvmField val durationMillis: Int)

class VectorValue(@JvmField var value: Float) {
    fun reset() { value = 0f }
}

class ValueConverter(@JvmField val toVector: Function1<Any?, Any?>, @JvmField val fromVector: Function1<Any?, Any?>)

class TransitionAnimation(@JvmField val transition: SegmentTransition, initial: Any?, @JvmField val velocity: VectorValue, @JvmField val converter: ValueConverter) {
    @JvmField val value: MutableState<Any?> = mutableStateOf(initial)
    @JvmField var spec: TransitionSpec? = null

    /** The value moves to target (from initial while the transition runs). */
    fun update(initial: Any?, target: Any?, spec: TransitionSpec?) {
        this.spec = spec
        // The value jumps straight to target and spec is only stored, whereas Compose's transition
        // animates from initial over the spec.
        if (value.value != target) value.value = target
    }
}

class TransitionReader(@JvmField val transition: SegmentTransition, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 0) transition.targetState() else transition.segment()
}

/** Kind 29: the effect adding the animation to its transition while in composition. */
class DualCaptureLambda(@JvmField val kind: Int, @JvmField val transition: SegmentTransition, @JvmField val animation: TransitionAnimation) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        transition.animations.add(animation)
        return object : DisposableEffectResult {
            override fun dispose() { transition.animations.remove(animation) }
        }
    }
}

/** Kind 10: the layer block whose alpha is the animation's value. */
class SingleCaptureLambda(@JvmField val kind: Int, @JvmField val animation: TransitionAnimation) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        (scope as GraphicsLayerScope).alpha = (animation.value.value as Number).toFloat()
        return Unit
    }
}

object BoxLayout {
    @JvmStatic fun measurePolicy(alignment: StackPolicy, propagateMinConstraints: Boolean): LayoutPolicy =
        LayoutPolicy { scope, measurables, constraints -> alignment.measure(scope, measurables, constraints) as MeasureOutcome }
}
