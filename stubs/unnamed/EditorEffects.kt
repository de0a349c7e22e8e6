// Stand-ins for the Compose pieces behind EditorActionRunner's effect tags: SaveableStateRegistry's
// entries (tag 8) and the navigation-event handler's disposal (tag 6).
package unnamed

/** SaveableStateRegistry: registered value providers by key, and keys restored but not yet registered. */
class StateKeyRegistry(@JvmField val entries: KeyedStore, restored: Map<String, *>) {
    @JvmField val pendingKeys: MutableSet<Any?> = restored.keys.toMutableSet()
}

/** A registered value provider. */
class StateEntry(@JvmField val provider: () -> Any?) { fun save() = provider() }

/** Unregisters on dispose: kind 5 removes a navigation handler from its state. */
class DisposeAction(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val owner: Any) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        val state = owner as NavEventState
        (target as NavEventHandler).remove()
        state.handler = null
    }
}
