// Stand-in for Compose's AnimationState<Float> (the app's code names it Brush): converter, value,
// velocity vector, last frame and finish times, running.
package unnamed

class Brush(
    @JvmField val converter: Any?, @JvmField val value: Float, @JvmField val shaderValue: Any?,
    @JvmField val lastFrameTime: Long, @JvmField val finishedTime: Long, @JvmField val running: Boolean,
)

/** Compose's TextRange helpers under the name ComposeUtilsKt gives them. */
typealias Shape = SelectionRange
