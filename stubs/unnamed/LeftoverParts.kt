// Stand-ins for the library and app pieces named only by seven files that nothing else calls
// (PendingEventDispatcher, ChainedMapper, CompositionLambda, Defaults, CacheHolder, RequestPipeline, LocalDefaults),
// with only the members those files use. Where the sources do not hold a composable's body, the
// stand-in says so and emits nothing.
package unnamed

import kotlin.coroutines.CoroutineContext

/** A value that PendingEventDispatcher (kind 0) finds pending and dismisses. */
interface Pending

/** An event that PendingEventDispatcher (other kinds) hands on as a Notice. */
interface Event

/** What PendingEventDispatcher (kind 0) sends when it dismisses a pending value. */
class Dismissed

/**
 * A library lambda class (one class, several default lambdas chosen by kind): kind 4 is the do-nothing
 * default of RequestPipeline's handlers; the other kind named (5) is a composition local's default, which
 * the sources do not hold, so reading that local with no provider fails as Compose's
 * noLocalProvidedFor does.
 */
class DefaultLambda(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 4) Unit else error("CompositionLocal not present")
}

/** A lambda class giving CacheHolder's composition-local default (kind 15), not held here: as DefaultLambda. */
class IndexedFactory(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = error("CompositionLocal not present")
}

/** NavigationEventInfo: the info a navigation-event handler (NavigationEventHandler) is created with. */
interface NavigationEventInfo

/** NavigationEvent: a navigation event handed to a handler's onProgressed and onEventReceived callbacks. */
interface NavigationEvent

/** What RequestPipeline reports its handler's info to on every callback. */
fun interface NavigationInfoListener {
    fun onInfo(info: Any?)
}

/**
 * NavigationEventHandler: a navigation-event handler base, created with its info and whether it starts
 * enabled; info is its current info. onStarted, onCompleted and onCancelled take no event (RequestPipeline
 * runs one of its handlers in each); onProgressed and onEventReceived take the event.
 */
abstract class NavigationEventHandler(owner: NavigationEventInfo, @JvmField var enabled: Boolean) {
    @JvmField var info: Any? = owner

    abstract fun onStarted()
    abstract fun onCompleted()
    abstract fun onCancelled()
    abstract fun onProgressed(event: NavigationEvent)
    abstract fun onEventReceived(event: NavigationEvent)
}

/** The scope ChainedMapper hands to Composables.compose (a library type) and its implementation. */
interface ComposeScope
open class ComposeScopeImpl : ComposeScope

/** A library class holding the composable that ChainedMapper restarts. */
object Composables {
    /** Four slots, a count, a slot, a limit, a slot, a scope and a context; its body is not in the sources. */
    @JvmStatic
    fun compose(
        source: Function2<*, *, *>?, transform: Function2<*, *, *>?, filter: Function2<*, *, *>?, reducer: Function2<*, *, *>?,
        count: Int, combiner: Function2<*, *, *>?, limit: Int, sink: Function2<*, *, *>?, scope: ComposeScope?,
        context: CoroutineContext?, composer: Composer, changed: Int,
    ) {
    }
}

/** A library class holding the modifier-only composable that CompositionLambda (kind 0) restarts. */
object ModifierContent {
    /** Its body is not in the sources. */
    @JvmStatic
    fun render(modifier: ChainableModifier?, composer: Composer, changed: Int, defaults: Int) {
    }
}

/** A composable-lambda singleton that Defaults wraps in a ComposableLambda; its body is not in the sources. */
class DefaultContent private constructor() : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit

    companion object {
        @JvmField val instance = DefaultContent()
    }
}

/** Compose foundation's lazy list item provider as CompositionLambda reads it: the content and the item scope. */
class LazyBlock(@JvmField val content: LazyContent, @JvmField val scope: Any?)

/** LazyListIntervalContent: the intervals of a lazy list's items. */
class LazyContent(@JvmField val intervals: IntervalSlots)

/** IntervalList: the intervals, found by the global index of an item. */
class IntervalSlots(@JvmField val entries: List<SlotEntry>) {
    /**
     * Needs entries in start order; an index past the end gives the last entry, where Compose's
     * IntervalList throws IndexOutOfBoundsException.
     */
    fun get(index: Int): SlotEntry = entries.last { it.startIndex <= index }
}

/** IntervalList.Interval: where an interval starts and its content. */
class SlotEntry(@JvmField val startIndex: Int, @JvmField val value: ItemSlot)

/** LazyListInterval: the composable (scope, index in the interval, composer, changed) of its items. */
class ItemSlot(@JvmField val item: Function4<*, *, *, *, *>)
