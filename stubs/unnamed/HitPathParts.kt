// Stand-ins for Compose ui's hit path pieces behind ChildContainer (NodeParent): a hit node with its pointer
// ids, the changes of one event and the coordinates and internal event it is dispatched with.
package unnamed

class PointerTable(capacity: Int) {
    @JvmField val ids = ArrayList<Long>(capacity)
    @JvmField var count = 0
    fun add(id: Long) { if (!ids.contains(id)) { ids.add(id); count = ids.size } }
    fun remove(id: Long) { ids.remove(id); count = ids.size }
}

class ChangeMap(@JvmField val changes: Map<Long, Any?>)
class Coordinates(@JvmField val node: TreeNode?)
class InternalEvent(@JvmField val changes: ChangeMap)

open class HitNode(@JvmField val handler: ((ChangeMap, InternalEvent) -> Boolean)?) : ChildContainer() {
    @JvmField val pointerIds = PointerTable(2)

    open fun dispatch(changes: ChangeMap, coordinates: Coordinates, event: InternalEvent, inBounds: Boolean): Boolean {
        if (changes.changes.keys.none { pointerIds.ids.contains(it) }) return false
        val consumed = handler?.invoke(changes, event) ?: false
        return dispatchEvent(changes, coordinates, event, inBounds) || consumed
    }
}
