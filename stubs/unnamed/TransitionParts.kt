// Stand-ins for Compose animation's transition pieces behind TransitionData and StateDelegate: the enter and
// exit specs, a transition with its current segment, and the animated value a segment drives.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class FadeSpec(@JvmField val alpha: Float, @JvmField val animationSpec: Any?)
data class SlideSpec(@JvmField val slideOffset: Function1<*, *>, @JvmField val animationSpec: Any?)
data class SizeChangeSpec(@JvmField val alignment: Any?, @JvmField val size: Function1<*, *>, @JvmField val animationSpec: Any?, @JvmField val clip: Boolean)
data class ScaleSpec(@JvmField val scale: Float, @JvmField val transformOrigin: Long, @JvmField val animationSpec: Any?)

interface ValueSource { fun getValue(): Any? }

class Segment(@JvmField val initial: Any?, @JvmField val target: Any?)

class MotionTransition(initial: Any?) {
    @JvmField val current: MutableState<Any?> = mutableStateOf(initial)
    @JvmField val target: MutableState<Any?> = mutableStateOf(initial)
    fun isActive(): Boolean = current.value != target.value
    fun currentSegment(): Segment = Segment(current.value, target.value)
}

class MotionHost(@JvmField val transition: MotionTransition)

class MotionSpec(@JvmField val durationMillis: Int)

class MotionValue(initial: Any?) {
    @JvmField val valueState: MutableState<Any?> = mutableStateOf(initial)
    @JvmField var initial: Any? = initial
    @JvmField var target: Any? = initial
    @JvmField var spec: MotionSpec? = null

    fun updateFrom(initial: Any?, target: Any?, spec: MotionSpec) {
        this.initial = initial
        valueState.value = initial
        updateTarget(target, spec)
    }

    fun updateTarget(target: Any?, spec: MotionSpec) {
        this.target = target
        this.spec = spec
        // The value jumps straight to the target and the spec is only stored, unlike Compose's
        // transition, which animates toward the target over the spec's duration.
        valueState.value = target
    }
}
