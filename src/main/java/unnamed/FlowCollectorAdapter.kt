/*
 * Acts as a single collector whose behaviour depends on kind. Kind 0 snaps an animation to an idle
 * event's value and sets a holder to its complement. Kind 1 forwards only changed values. Kind 2
 * stores the first value that matches a predicate and aborts collection. Any other kind animates
 * or snaps a packed offset. The secondary constructor ignores its source and always builds kind 1.
 */
package unnamed

import kotlinx.coroutines.launch

internal class FlowCollectorAdapter(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : ValueCollector {

    constructor(source: DistinctFlow, holder: ValueHolder, downstream: ValueCollector) :
        this(1, holder, downstream)

    suspend fun emitIfIdle(event: FlowEvent) {
        // For example, an idle value of 0.25 snaps the animation to 0.25 and sets the holder to
        // 0.75.
        if (event is IdleEvent && event.kind == -1) {
            val value = event.source.value
            (first as AnimatedValue).snapTo(value)
            (second as FloatHolder).set(1.0f - value)
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> emitIfIdle(value as FlowEvent)
            1 -> {
                // Forward only values that differ from the last one forwarded
                val holder = first as ValueHolder
                val previous = holder.value
                // Starting from NO_VALUE, the inputs 3, 3, 4 forward 3 and 4, and the repeated 3
                // is dropped.
                if (previous === Sentinels.NO_VALUE || previous != value) {
                    holder.value = value
                    (second as ValueCollector).emit(value)
                }
            }
            2 -> {
                val matches = (first as suspend (Any?) -> Boolean).invoke(value)
                if (matches) {
                    (second as ValueHolder).value = value
                    // Collection stops by throwing an exception that carries this collector, and
                    // the matched value stays in the second holder.
                    throw FlowAbortException(this)
                }
            }
            else -> {
                // The mask clears the sign bit of each 32-bit half, so the comparison against the
                // constant ignores those signs. The low halves are then read as floats.
                val target = (value as PackedOffset).packedValue
                val animatable = first as AnimatedValue
                // Animate when both offsets are specified and their y differs, otherwise snap
                if (((animatable.value as PackedOffset).packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (target and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits(((animatable.value as PackedOffset).packedValue and 0xffffffffL).toInt()) !=
                    Float.fromBits((target and 0xffffffffL).toInt())
                ) {
                    (second as LaunchScope).launch(block = OffsetAnimationTask(animatable, target, null))
                } else {
                    // This branch also covers a change in x alone, so a purely horizontal move
                    // jumps without animating.
                    animatable.snapTo(PackedOffset(target))
                }
            }
        }
    }
}
