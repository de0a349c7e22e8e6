// Stand-in for Compose foundation's LazyListState (= ListScrollState), its layout info and item infos:
// the list reports each layout (follow), seen through the ScrollView that holds it, and scrolls that view
// through scrollHandler.
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

private val listScope = MainScope()

/** One laid-out row: its index, key, offset from the viewport start and size along the list. */
class ListItemInfo(@JvmField val index: Int, @JvmField val key: Any, @JvmField val offset: Int, @JvmField val size: Int)

class ListLayoutInfo(
    @JvmField val visibleItems: List<ListItemInfo> = emptyList(),
    @JvmField val totalItemsCount: Int = 0,
    @JvmField val viewportStartOffset: Int = 0,
    @JvmField val viewportEndOffset: Int = 0,
    @JvmField val viewportWidth: Int = 0,
    @JvmField val itemSpacing: Int = 0,
    @JvmField val scope: CoroutineScope = listScope,
) {
    // Always Vertical here; LazyListLayoutInfo reports the list's real orientation.
    @JvmField val orientation = androidx.compose.foundation.gestures.Orientation.Vertical

    /** Packed width (high 32 bits) and height (low 32 bits). */
    fun viewportSize(): Long =
        (viewportWidth.toLong() shl 32) or ((viewportEndOffset - viewportStartOffset).toLong() and 0xffffffffL)
}

/** The first visible item's index and its scroll offset, as snapshot state. */
class ScrollPosition {
    @JvmField val index = IntValueState(0)
    @JvmField val offset = IntValueState(0)
}

class ListScrollableState {
    @JvmField val inProgress = MutableValue(false)

    fun isScrollInProgress(): Boolean = inProgress.value as Boolean

    @Suppress("RedundantSuspendModifier")
    suspend fun stopScroll() {
        // Only clears the flag; LazyListState's stopScroll cancels a running scroll.
        inProgress.value = false
    }
}

class ListScrollState {
    @JvmField val scrollPosition = ScrollPosition()
    @JvmField val scrollableState = ListScrollableState()
    @JvmField val layoutInfoState = MutableValue(ListLayoutInfo())

    /** Set by the list view: scrolls by a distance in pixels and returns the distance consumed. */
    @JvmField var scrollHandler: ((Float) -> Float)? = null

    /** The part of a pixel asked for and not yet scrolled. */
    private var rest = 0f

    fun layoutInfo(): ListLayoutInfo = layoutInfoState.value as ListLayoutInfo

    /** Called by the list view after each layout; the first visible row sets the scroll position. */
    fun applyLayout(info: ListLayoutInfo) {
        layoutInfoState.value = info
        val first = info.visibleItems.firstOrNull { it.offset + it.size > info.viewportStartOffset } ?: return
        scrollPosition.index.intValue = first.index
        scrollPosition.offset.intValue = info.viewportStartOffset - first.offset
    }

    /**
     * The list's rows as laid out (row i of [list] holds keys[i]). The part of the list that the
     * enclosing ScrollView shows is the viewport, in the list's own coordinates, and scrollHandler
     * scrolls that view; [onScrolled] hears each distance scrolled.
     */
    fun follow(list: ViewGroup, keys: List<Any>, onScrolled: (Float) -> Unit) {
        val scroller = generateSequence(list.parent) { it.parent }.firstOrNull { it is ScrollView } as ScrollView?
        var top = 0
        var v: View = list
        while (scroller != null && v.parent !== scroller) {
            top += v.top
            v = v.parent as View
        }
        val start = if (scroller == null) 0 else (scroller.scrollY - top).coerceIn(0, list.height)
        val end = if (scroller == null) list.height else (scroller.scrollY + scroller.height - top).coerceIn(start, list.height)
        val rows = (0 until minOf(keys.size, list.childCount)).map { ListItemInfo(it, keys[it], list.getChildAt(it).top, list.getChildAt(it).height) }
        applyLayout(ListLayoutInfo(rows, rows.size, start, end, list.width))
        if (scroller == null) return
        scrollHandler = { dy ->
            val before = scroller.scrollY
            val step = (dy + rest).toInt()
            rest += dy - step
            scroller.scrollBy(0, step)
            (scroller.scrollY - before).toFloat().also { if (it != 0f) onScrolled(it) }
        }
        scroller.setOnScrollChangeListener { _, _, _, _, _ -> follow(list, keys, onScrolled) }
    }

    fun scrollByOffset(delta: Float): Float = scrollHandler?.invoke(delta) ?: 0f

    /** Asks the list to show [index] at [offset] on its next layout (the list view reads scrollPosition). */
    fun requestScrollToItem(index: Int, offset: Int, @Suppress("UNUSED_PARAMETER") animate: Boolean) {
        scrollPosition.index.intValue = index
        scrollPosition.offset.intValue = offset
    }
}

object ListStates {
    @JvmStatic
    fun remember(composer: Composer): ListScrollState {
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            state = ListScrollState()
            composer.updateRememberedValue(state)
        }
        return state as ListScrollState
    }
}
