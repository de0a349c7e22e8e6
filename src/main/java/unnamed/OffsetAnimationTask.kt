package unnamed

import kotlinx.coroutines.CoroutineScope

/** Animates animatable to the packed offset target (launched by FlowCollectorAdapter's kind 3). */
class OffsetAnimationTask(
    private val animatable: AnimatedValue,
    private val target: Long,
    completion: Continuation?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used, and completion is not stored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // target stays packed until here and is wrapped as PackedOffset only for animateTo.
        animatable.animateTo(PackedOffset(target))
    }
}
