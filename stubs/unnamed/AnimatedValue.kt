// Stand-in for Compose's Animatable as the app's code uses it (a float, or an Offset as PackedOffset):
// the real animation-core Animatable, run on the frame clock of the calling coroutine.
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter

class AnimatedValue(initial: Any?) {
    private val real = Animatable(initial, TwoWayConverter<Any?, AnimationVector2D>(
        { if (it is PackedOffset) AnimationVector2D(Float.fromBits((it.packed shr 32).toInt()), Float.fromBits(it.packed.toInt())) else AnimationVector2D((it as Number).toFloat(), 0f) },
        { v -> if (initial is PackedOffset) PackedOffset((v.v1.toRawBits().toLong() shl 32) or (v.v2.toRawBits().toLong() and 0xffffffffL)) else v.v1 },
    ))

    val value: Any? get() = real.value

    suspend fun snapTo(target: Any?) = real.snapTo(target)

    @Suppress("UNCHECKED_CAST")
    suspend fun animateTo(target: Any?, spec: AnimationSpec<*>? = null) {
        if (spec == null) real.animateTo(target) else real.animateTo(target, spec as AnimationSpec<Any?>)
    }
}
