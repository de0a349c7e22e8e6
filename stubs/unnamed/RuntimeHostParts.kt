// Stand-ins for runtime and host pieces the app's code names under other types: the saveable
// registry's entry map, navigation-event state and handler, the disposable-effect and
// lifecycle-effect scopes, and small state holders.
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** SaveableStateRegistry's map of registered value providers by key. */
class KeyedStore : LinkedHashMap<Any?, Any?>()

/** NavigationEventState: the handler registered for it, if any. */
class NavEventState {
    @JvmField var handler: NavEventHandler? = null
}

/** NavigationEventHandler: a back callback that knows the dispatcher it was registered with. */
abstract class NavEventHandler(enabled: Boolean) : BackCallback(null, enabled) {
    @JvmField var dispatcher: NavEventDispatcher? = null

    fun remove() {
        dispatcher?.remove(this)
        dispatcher = null
    }
}

/** DisposableEffectScope as the app's effect lambdas receive it. */
interface EffectScope

/** A LifecycleOwner giving its lifecycle. */
interface LifecycleHost : LifecycleOwner {
    fun lifecycle(): Lifecycle = lifecycle
}

/** LifecycleResumePauseEffectScope: the scope a lifecycle effect's block runs in. */
class ObservedState(@JvmField val owner: LifecycleOwner) : LifecycleOwner by owner

/** The holder LambdaWrapper kind 0 draws from: a state holding the drawn state. */
class DrawStateHolder(@JvmField val innerState: androidx.compose.runtime.State<*>)

/** StateHolder's initial font state: nothing loaded yet. */
class IdleValue private constructor() { companion object { @JvmField val instance = IdleValue() } }

/** StateHolder's initial style state: no style. */
class EmptyValue private constructor() { companion object { @JvmField val instance = EmptyValue() } }

/** What ScopeOwner extends: something that holds a scope. */
interface ScopeHolder
