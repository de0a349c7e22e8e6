package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.github.selectionmenucontrol.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The effects and small lambdas that MainScreen (ComposeUtilsKt.kt) remembers. The trailing
// parameter of each effect is the continuation slot of its compiled form and is not used.

/** The ids the stored settings know: hidden, ordered or renamed. */
private fun knownIds(settings: SelectionSettings?): Set<Any?> {
    // No stored settings means no stored ids, so the query below finds only what the system lists.
    if (settings == null) return emptySet()
    // A LinkedHashSet keeps the first-seen order and holds each id once, even when an id is
    // hidden, ordered and renamed at the same time.
    val ids = LinkedHashSet<Any?>(settings.first as Set<*>)
    ids.addAll(settings.second as List<*>)
    ids.addAll((settings.third as Map<*, *>).keys)
    return ids
}

private fun currentSettings(viewModel: SettingsViewModel): SelectionSettings? =
    (viewModel.uiState.source.value as SettingsUiState?)?.settings

/**
 * Lists the text-processing activities (with the stored ids) whenever the refresh tick changes,
 * and shows them in the saved order. A failure of the query goes to onError.
 */
class OrderEffect(
    private val onError: Block1,
    private val viewModel: SettingsViewModel,
    private val activity: MainActivity,
    private val pendingReorder: MutableValue,
    private val dragSnapshot: MutableValue,
    private val orderedItems: MutableValue,
    private val listState: ListScrollState,
    private val refreshTick: IntValueState,
    private val loading: MutableValue,
    private val editingId: MutableValue,
    private val emptySettings: SelectionSettings,
    private val allItems: MutableValue,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the query so SyncEffect stands back meanwhile; the finally block clears it
        // again after a success or a failure.
        loading.value = true
        try {
            val settings = currentSettings(viewModel) ?: emptySettings
            // The package query runs on the IO dispatcher, off the main thread.
            val items = withContext(Dispatchers.IO) { queryTextProcessors(activity, knownIds(settings)) }
            allItems.value = items
            // During a drag only allItems changes; SyncEffect brings the saved order back once the
            // drag has ended.
            if (dragSnapshot.value == null) {
                updateItemsKeepingScroll(listState, orderedItems, applySavedOrder(items, settings.second as List<*>))
            }
        } catch (e: RuntimeException) {
            onError.invoke(e)
        } finally {
            loading.value = false
        }
    }
}

/**
 * Once the stored rules are loaded (and at each refresh), lists the activities again with the
 * stored ids, so hidden entries that no longer answer the query stay listed. editingId marks the
 * reload meanwhile, which blocks edits.
 */
class ReloadEffect(
    private val activity: MainActivity,
    private val viewModel: SettingsViewModel,
    private val dragSnapshot: MutableValue,
    private val pendingReorder: MutableValue,
    private val allItems: MutableValue,
    private val orderedItems: MutableValue,
    private val editingId: MutableValue,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens until the view model has settings and they are marked loaded.
        val settings = currentSettings(viewModel) ?: return
        if (!settings.loaded) return
        val marker = "reload"
        // A marker rather than a real id, so the finally block below clears only its own mark and
        // never an edit that began meanwhile.
        editingId.value = marker
        try {
            allItems.value = withContext(Dispatchers.IO) { queryTextProcessors(activity, knownIds(settings)) }
        } catch (e: RuntimeException) {
            // The list keeps what the last query found.
        } finally {
            if (editingId.value == marker) editingId.value = null
        }
    }
}

/** Shows the saved order again whenever the list, the stored rules or the busy flags change. */
class SyncEffect(
    private val loading: MutableValue,
    private val editingId: MutableValue,
    private val viewModel: SettingsViewModel,
    private val dragSnapshot: MutableValue,
    private val pendingReorder: MutableValue,
    private val orderedItems: MutableValue,
    private val listState: ListScrollState,
    private val allItems: MutableValue,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any busy flag skips the sync, so a load, an edit or a drag never has its rows reordered
        // under it.
        if (loading.value as Boolean || editingId.value != null || dragSnapshot.value != null) return
        resetPendingState(viewModel, dragSnapshot, pendingReorder, orderedItems, listState, allItems)
    }
}

/** Tells the user (kind 14) when a save did not reach storage. */
class StateEffect(
    private val activity: MainActivity,
    private val viewModel: SettingsViewModel,
    private val uiState: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState.source.value as SettingsUiState? ?: return
        // A state that is still dirty once nothing is busy means the last save finished without
        // reaching storage.
        if (state.dirty && !state.busy) {
            Toast.makeText(activity, "\u4fdd\u5b58\u5931\u8d25\uff0c\u5df2\u663e\u793a\u5f53\u524d\u4fdd\u5b58\u7684\u8bbe\u7f6e", Toast.LENGTH_LONG).show()
        }
    }
}

/** Scrolls the list while a dragged row sits near an edge, until the drag ends. */
class SnapshotEffect(
    private val listState: ListScrollState,
    private val dragSnapshot: MutableValue,
    private val autoScroll: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a drag there is nothing to scroll, so the animator starts only while a row is
        // held.
        if (dragSnapshot.value == null) return
        scrollSpeedAnimator(
            listState,
            dragSnapshot as MutableState<DragSnapshot?>,
            autoScroll as MutableState<() -> Float>,
        ).invoke(scope)
    }
}

/**
 * A drag stops (its rows go back) when the window's focus, the editing state or the list's size
 * changes under it.
 */
class FocusEffect(
    private val windowFocused: Boolean,
    private val canEdit: Boolean,
    private val lastOffset: MutableValue,
    private val focusTarget: MutableValue,
    private val pendingReorder: MutableValue,
    private val dragSnapshot: MutableValue,
    private val orderedItems: MutableValue,
    private val listState: ListScrollState,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Puts the rows back only when a drag is active; otherwise the change needs nothing.
        if (dragSnapshot.value != null) {
            restoreSnapshotOrder(pendingReorder, dragSnapshot, orderedItems, listState)
        }
    }
}

/**
 * Kind 6: closes the info dialog once nothing is busy any more. Kind 8: a scroll by the user ends
 * a dropped row's settling.
 */
class EffectBlock(
    private val first: Any?,
    private val second: MutableValue,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 6 reads a SettingsUiState; every other kind reads a ListScrollState.
        if (kind == 6) {
            val state = (first as androidx.compose.runtime.State<*>).value as SettingsUiState?
            if (state == null || !state.busy) second.value = false
        } else if ((first as ListScrollState).scrollableState.isScrollInProgress()) {
            second.value = null
        }
    }
}

/**
 * Kind 8: a dropped row settles into its place (its drawn top animates to its laid-out top); the
 * pending reorder is then cleared, unless a newer one replaced it. Kind 5 shares a flow into a state (stateIn).
 */
class SuspendBlock(
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(a: Any?, b: Any?, c: Any?, completion: Any?, kind: Int) : this(a, b, c, null, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 5) {
            (b as kotlinx.coroutines.flow.Flow<Any?>).collect { (c as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = it }
            return
        }
        val pendingReorder = b as MutableValue
        // With no pending reorder there is nothing to settle.
        val pending = pendingReorder.value as PendingReorder? ?: return
        val row = (a as ListScrollState).layoutInfo().visibleItems.firstOrNull { it.key == pending.key }
        // A row scrolled out of view has no offset to animate to, so a 250 ms pause stands in for
        // the animation.
        if (row != null) pending.animatable.animateTo(row.offset.toFloat()) else kotlinx.coroutines.delay(250)
        // Identity check: a reorder that began during the animation is kept.
        if (pendingReorder.value === pending) pendingReorder.value = null
    }
}

/** Stops a scroll in progress (updateItemsKeepingScroll). */
class StopScrollBlock(
    private val listState: ListScrollState,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollableState.stopScroll()
    }
}

/**
 * The per-frame step of a drag by the handle: the dragged row trades places with the movable row
 * under its centre, and the speed returned scrolls the list while the pointer is within edge of
 * the list's top or bottom (up to maxSpeed pixels per second).
 */
class AutoScrollState(
    private val listState: ListScrollState,
    private val canEdit: Boolean,
    private val viewModel: SettingsViewModel,
    private val settings: SelectionSettings,
    private val edge: Float,
    private val maxSpeed: Float,
    private val dragSnapshot: MutableValue,
    private val orderedItems: MutableValue,
    private val pendingReorder: MutableValue,
    private val allItems: MutableValue,
    private val orderIndex: OrderIndex,
) : () -> Float {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Float {
        val snapshot = dragSnapshot.value as DragSnapshot? ?: return 0f
        if (!canEdit) return 0f
        val hidden = settings.first as Set<String>
        val index = refreshOrderIndex(orderIndex, orderedItems, hidden)
        // For example, startPosition 500, delta 20 and offset 100 give a centre of 500 - 20 + 50 =
        // 530.
        val centre = snapshot.startPosition - snapshot.delta + snapshot.offset / 2f
        val info = listState.layoutInfo()
        for (visible in info.visibleItems) {
            val item = visible as ListItemInfo
            // Rows whose key is not a String can never trade places.
            val key = item.key as? String ?: continue
            // The centre must fall in [offset, offset + size), and the row must be another movable
            // row, not the dragged one.
            if (key != snapshot.key && index.positions.containsKey(key) &&
                centre >= item.offset && centre < item.offset + item.size
            ) {
                updateItemsKeepingScroll(
                    listState, orderedItems,
                    reorderItems(orderedItems.value as List<ListItem>, hidden, snapshot.key, key),
                )
                // At most one trade per frame.
                break
            }
        }
        val y = snapshot.startPosition
        val top = info.viewportStartOffset + edge
        val bottom = info.viewportEndOffset - edge
        return when {
            // For example, with viewportStartOffset 0, edge 100 and maxSpeed 1000, top is 100; y =
            // 50 gives -500, and any y of 0 or less is capped at -1000.
            y < top -> -maxSpeed * ((top - y) / edge).coerceAtMost(1f)
            y > bottom -> maxSpeed * ((y - bottom) / edge).coerceAtMost(1f)
            else -> 0f
        }
    }
}

/** The drag wiring of the list: a press (start), each move of the pointer (move), the drop (end). */
class DragCallbacks(@JvmField val start: Block1, @JvmField val move: Block1, @JvmField val end: Block1)

/**
 * Small lambdas of MainScreen. StateInitializer: the saved states' first values (kind 4: the info
 * dialog is closed; 2, 3, 5: no session, no key, no dialog).
 */
class StateInitializer(private val kind: Int) : () -> Any? {
    /**
     * Kind 4 starts as false; every other kind starts as null.
     */
    override fun invoke(): Any? = StateHelpers.mutableStateOf(if (kind == 4) false else null)
}

/** Closes what the state opened: 24 the info dialog, 22 and 23 the rename session and target. */
class StateSetterLambda(private val state: MutableValue, private val tag: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Tag 24 holds a Boolean, so it gets false; the other tags hold objects and get null.
        state.value = if (tag == 24) false else null
        return Unit
    }
}

/** Closes the confirm dialog. */
class DismissLambda(private val dialogMode: MutableValue, private val tag: Int) : () -> Any? {
    override fun invoke(): Any? {
        dialogMode.value = null
        return Unit
    }
}

/** Back during a drag: the rows go back where they were. */
class BackLambda(
    private val pendingReorder: MutableValue,
    private val dragSnapshot: MutableValue,
    private val orderedItems: MutableValue,
    private val listState: ListScrollState,
) : () -> Any? {
    override fun invoke(): Any? {
        restoreSnapshotOrder(pendingReorder, dragSnapshot, orderedItems, listState)
        return Unit
    }
}

/** The same, as the activity's pause calls it. */
typealias DragItemsLambda = BackLambda

/** The move handler (tag 6): the pointer moved by dy pixels during a drag. */
class ClearSnapshotLambda(private val dragSnapshot: MutableValue, private val tag: Int) : (Any?) -> Any? {
    override fun invoke(dy: Any?): Any? {
        val snapshot = dragSnapshot.value as DragSnapshot? ?: return Unit
        dragSnapshot.value = snapshot.movedBy((dy as Number).toFloat())
        return Unit
    }
}

/** Asks for a new listing (the refresh tick). */
class IntStateLambda(private val tick: IntValueState, private val tag: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Changing the tick makes OrderEffect run again.
        tick.intValue = tick.intValue() + 1
        return Unit
    }
}

/** An effect with nothing to set up that clears the drag when it leaves the composition. */
class DisposeLambda(private val dragSnapshot: MutableValue, private val pendingReorder: MutableValue, private val tag: Int) :
    (Any?) -> Any? {
    /**
     * The owner is dragSnapshot and first is pendingReorder, so kind 0 clears both.
     */
    override fun invoke(scope: Any?): Any? = EffectDisposer(dragSnapshot, pendingReorder, null, 0)
}

/**
 * Undoes an effect: kind 0 clears the drag states; kind 1 stops watching the activity's lifecycle
 * and package changes.
 */
class EffectDisposer(private val owner: Any?, private val first: Any?, private val second: Any?, private val kind: Int) :
    DisposableEffectResult {
    override fun dispose() {
        if (kind == 0) {
            (owner as MutableValue).value = null
            (first as MutableValue).value = null
        } else {
            val activity = owner as MainActivity
            // The observer is removed first. unregisterReceiver throws IllegalArgumentException
            // for a receiver that is not registered.
            activity.lifecycleTracker.removeObserver(first as LifecycleCallback)
            activity.unregisterReceiver(second as BroadcastReceiver)
        }
    }
}

/**
 * Watches the activity: coming back to the front asks for a new listing (apps may have changed
 * meanwhile), leaving it stops a drag.
 */
class LifecycleCallback(
    private val resumed: BooleanHolder,
    private val refresh: Any?,
    private val cancelDrag: Any?,
    private val kind: Int,
) : LifecycleEventObserver {
    /** EditorActionRunner kind 3 (a lifecycle effect's scope, result holder and block); no caller builds it. */
    constructor(scope: ObservedState, holder: ObjectHolder, effects: Any?, kind: Int) : this(BooleanHolder(), holder, effects, kind)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // A second ON_RESUME with no ON_PAUSE in between does not ask for another listing.
            if (!resumed.value) {
                resumed.value = true
                ((refresh as androidx.compose.runtime.State<*>).value as Block0).invoke()
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Cleared so that the next ON_RESUME refreshes again.
            resumed.value = false
            ((cancelDrag as androidx.compose.runtime.State<*>).value as Block0).invoke()
        }
    }
}

/** An app was installed, removed or changed: ask for a new listing. */
class PackageChangeReceiver(private val activity: MainActivity, private val refresh: Any?) : BroadcastReceiver() {
    /**
     * The intent is not read, so every broadcast delivered here asks for a new listing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        ((refresh as androidx.compose.runtime.State<*>).value as Block0).invoke()
    }
}
