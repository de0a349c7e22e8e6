// Stand-in for the lifecycle reader MainActivity keeps over BaseActivity's registry (androidx
// lifecycle's LifecycleRegistry seen through its current state and observers).
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry

/** A lifecycle registry with its current state kept as a LifecyclePhase. */
class LifecycleTracker(@JvmField val registry: LifecycleRegistry) {
    @JvmField var currentPhase: LifecyclePhase = phaseOf(registry.currentState)

    init {
        registry.addObserver(LifecycleEventObserver { _, _ -> currentPhase = phaseOf(registry.currentState) })
    }

    fun addObserver(observer: LifecycleObserver) = registry.addObserver(observer)
    fun removeObserver(observer: LifecycleObserver) = registry.removeObserver(observer)

    private fun phaseOf(state: Lifecycle.State) = LifecyclePhase.valueOf(state.name)
}
