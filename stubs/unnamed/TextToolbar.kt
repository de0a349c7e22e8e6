// Stand-ins for Compose ui's Android text toolbar internals that the app's code calls
// (TextToolbar's menu items and ids, the floating ActionMode callbacks, the toolbar host and its
// show/hide tasks, and the tween animation helpers of the toolbar's fade).
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.graphics.Rect as AndroidRect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.textclassifier.TextClassification
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CompletableDeferred

/** A toolbar menu item with its key. */
abstract class ActionItem(@JvmField val id: Any?)
class TextActionItem(id: Any?, @JvmField val label: CharSequence, @JvmField val onClick: () -> Unit) : ActionItem(id)
class TextClassificationItem(@JvmField val classification: TextClassification, @JvmField val actionIndex: Int) : ActionItem(null)
object DividerItem : ActionItem(null)
class ActionItems(@JvmField val items: List<ActionItem>)

/** The keys of the standard text actions. */
object ActionIds {
    @JvmField val cut: Any = MenuKeys.CUT
    @JvmField val copy: Any = MenuKeys.COPY
    @JvmField val paste: Any = MenuKeys.PASTE
    @JvmField val selectAll: Any = MenuKeys.SELECT_ALL
    @JvmField val autofill: Any = MenuKeys.AUTOFILL
}

/** Supplies the items of one part of the toolbar (null: no toolbar). */
fun interface ActionCallbackStep { fun get(): ActionItems? }
/** Told when a toolbar item was clicked. */
fun interface ViewObserver { fun onItemClicked() }

/** Kind 0 runs a text action and tells the callback; kind 1 opens a classification's intent. */
class MenuClickListener(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (kind == 0) {
            (first as TextActionItem).onClick()
            (second as ActionCallback).callback.onItemClicked()
        } else {
            (second as TextClassification).intent?.let { (first as Context).startActivity(it) }
        }
        return true
    }
}

class RemoteActionListener(@JvmField val action: RemoteAction) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean { action.actionIntent.send(); return true }
}

/** What the toolbar was asked to show: its rectangle and the two item suppliers. */
class MenuRequest(@JvmField val rect: AndroidRect, @JvmField val actions: ActionCallbackStep, @JvmField val classifications: ActionCallbackStep)

/** Completes when the toolbar is dismissed or an item was clicked. */
class ModeCompletion : ViewObserver {
    @JvmField val done = CompletableDeferred<Unit>()
    override fun onItemClicked() { done.complete(Unit) }
}

/** The toolbar host: its view, the action mode shown, and its pending show/hide tasks. */
class ActionModeHost(@JvmField val view: View) {
    /** Counts the toolbars shown; reset when one ends. */
    class Tracker { @JvmField var shown = 0; fun reset() { shown = 0 } }
    @JvmField val tracker = Tracker()
    @JvmField var callbackTransform: ((ToolbarCallback) -> Any?)? = null
    @JvmField var showTask: Runnable? = null
    @JvmField var hideTask: Runnable? = null
    @JvmField var actionMode: ActionMode? = null
}

/** Kind 0 supplies the request's text actions, kind 1 its classification actions. */
class HostAction(@JvmField val host: ActionModeHost, @JvmField val request: MenuRequest, @JvmField val kind: Int) : ActionCallbackStep {
    override fun get(): ActionItems? = (if (kind == 0) request.actions else request.classifications).get()
}

/** The toolbar's callback: fills the menu through ActionCallback and places it at the request's rectangle. */
class ToolbarCallback(@JvmField val completion: ModeCompletion, actions: HostAction, classifications: HostAction, @JvmField val view: View) {
    @JvmField val delegate = ActionCallback(completion, actions, classifications, view)
    @JvmField val rect: AndroidRect = actions.request.rect
}

/** ActionMode.Callback2 of a floating toolbar. */
class FloatingCallback(@JvmField val callback: ToolbarCallback) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu) = callback.delegate.populate(menu)
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = callback.delegate.populate(menu)
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
    override fun onDestroyActionMode(mode: ActionMode) { callback.completion.done.complete(Unit) }
    override fun onGetContentRect(mode: ActionMode, view: View, outRect: AndroidRect) { outRect.set(callback.rect) }
}

/** Shows the floating toolbar on the view's thread (kind 0); a refused mode ends the wait. */
class ShowActionModeTask(@JvmField val host: ActionModeHost, @JvmField val callback: ToolbarCallback, @JvmField val completion: ModeCompletion, @JvmField val kind: Int) : Runnable {
    override fun run() {
        host.tracker.shown++
        host.actionMode = host.view.startActionMode(FloatingCallback(callback), ActionMode.TYPE_FLOATING)
        if (host.actionMode == null) completion.done.complete(Unit)
    }
}

/** Kind 3 finishes the host's action mode on the view's thread. */
class HostRunnable(@JvmField val kind: Int, @JvmField val host: ActionModeHost) : Runnable {
    override fun run() { host.actionMode?.finish() }
}

/** A request shown while its completion is pending. */
class ActionModeCallbackWrapper(@JvmField val completion: CompletableDeferred<Unit>)
class RequestHost { @JvmField val current: MutableState<ActionModeCallbackWrapper?> = mutableStateOf(null) }

/** Kind 5 sets the alpha cell to each animated value. */
class StateSetter(@JvmField val kind: Int, @JvmField val target: FloatHolder) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) = target.set(value)
}

fun tweenSpec(durationMillis: Int): AnimationSpec<Float> = tween(durationMillis)

suspend fun animateBetween(from: Float, to: Float, spec: AnimationSpec<Float>, block: (Float, Float) -> Unit) =
    animate(from, to, 0f, spec, block)
