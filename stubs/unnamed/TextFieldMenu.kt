// Stand-ins for Compose foundation's text context-menu internals that the app's code
// calls (TextContextMenuBuilderScope, TextContextMenuComponent/Item/Separator, the menu keys, the
// field's menu item actions, and the coroutine scope that runs clipboard actions).
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/** A component of a text context menu. */
interface MenuItemSpec

/** TextContextMenuItem: key, label, icon attribute (0 for none) and click action. */
class ActionMenuItem(@JvmField val key: Any, @JvmField val label: String, @JvmField val iconAttr: Int, @JvmField val onClick: Function0<*>) : MenuItemSpec {
    override fun toString() = "ActionMenuItem($key, $label)"
}

/** A text-classification entry: the classification itself (actionIndex < 0) or one of its actions. */
class ClassificationItem(@JvmField val classification: TextClassification, @JvmField val actionIndex: Int) : MenuItemSpec

/** TextContextMenuSeparator. */
object MenuSeparator : MenuItemSpec

/** TextContextMenuData: the components in order. */
class MenuSpec(@JvmField val items: List<MenuItemSpec>)

/** The list a menu builder adds to. */
class EntryList : ArrayList<MenuItemSpec>()

/** TextContextMenuBuilderScope: collects components; build() gives the menu. */
class MenuBuilder {
    @JvmField val entries = EntryList()
    fun build() = MenuSpec(ArrayList(entries))
}

/** TextContextMenuKeys. */
object MenuKeys {
    @JvmField val CUT: Any = "CutKey"
    @JvmField val COPY: Any = "CopyKey"
    @JvmField val PASTE: Any = "PasteKey"
    @JvmField val SELECT_ALL: Any = "SelectAllKey"
    @JvmField val AUTOFILL: Any = "AutofillKey"
}

/** The field's menu items that carry their key, label and icon with them. */
enum class MenuActionType(@JvmField val menuKey: Any, @JvmField val labelRes: Int, @JvmField val iconAttr: Int) {
    Autofill(MenuKeys.AUTOFILL, android.R.string.autofill, 0)
}

/** The coroutine scope that menu actions launch in. */
interface UpdateContext : CoroutineScope

/** Launches a menu action in the scope, without dispatch (kind 1). */
class LaunchAction(@JvmField val scope: UpdateContext, @JvmField val action: Function0<*>, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch(start = if (kind == 1) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT) { action.invoke() }
    }
}

/** The field's clipboard actions: 1 cut, 2 copy, 3 paste. */
class SelectionCommand(@JvmField val manager: FieldSelectionManager, @JvmField val completion: Any?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        1 -> manager.cut()
        2 -> manager.copy(false)
        else -> manager.paste()
    }
}

/** The field's own menu lambdas: 1 select all, 2 autofill, 0 whether the menu may close (not all selected). */
class SelectionLambda(@JvmField val manager: FieldSelectionManager, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> SelectionRange.length(manager.value.selection) != manager.value.text.content.length
        1 -> manager.selectAll()
        else -> manager.requestAutofill()
    }
}

/** A menu click (kind 27): runs the action, then says whether the menu closes (followUp, else true). */
class MenuClick(@JvmField val kind: Int, @JvmField val action: Function0<*>, @JvmField val followUp: Function0<*>?) : () -> Boolean {
    override fun invoke(): Boolean {
        action.invoke()
        return followUp?.invoke() as? Boolean ?: true
    }
}

/** Closes the menu that shows a built menu. */
class MenuController(private val onClose: () -> Unit) {
    @JvmField var open = true
    fun close() { if (open) { open = false; onClose() } }
}

/** The scope that turns menu components into rows. */
class MenuScope {
    class Item(@JvmField val label: Function0<*>, @JvmField val icon: ComposableBlock?, @JvmField val onClick: Function0<*>, @JvmField val flags: Int)
    @JvmField val entries = ArrayList<Any>()
    companion object {
        @JvmStatic fun addItem(scope: MenuScope, label: Function0<*>, icon: ComposableBlock?, onClick: Function0<*>, flags: Int) {
            scope.entries.add(Item(label, icon, onClick, flags))
        }
    }
}

/** Row kinds other than items. */
object MenuEntries {
    @JvmField val DIVIDER: Any = "Divider"
}

/** A row's label: 4 an action item's, 16 a classification's, 17 a remote action's title. */
class LabelContent(@JvmField val kind: Int, @JvmField val source: Any) : () -> CharSequence? {
    override fun invoke(): CharSequence? = when (kind) {
        4 -> (source as ActionMenuItem).label
        16 -> (source as TextClassification).label
        else -> (source as RemoteAction).title
    }
}

/** A row's icon in a context: 0 an action item's attribute, 1 a drawable, 2 a remote action's icon. */
class IconContent(@JvmField val kind: Int, @JvmField val source: Any) : (Context) -> Drawable? {
    override fun invoke(context: Context): Drawable? = when (kind) {
        0 -> context.obtainStyledAttributes(intArrayOf((source as ActionMenuItem).iconAttr)).let { attributes -> attributes.getDrawable(0).also { attributes.recycle() } }
        1 -> source as Drawable
        else -> (source as RemoteAction).icon.loadDrawable(context)
    }
}

/** A keyed composable-lambda block around content. */
class ComposableBlock(@JvmField val key: Int, @JvmField val tracked: Boolean, @JvmField val content: Any) : (Context) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(context: Context): Any? = (content as Function1<Context, *>).invoke(context)

    /** As a five-parameter composable lambda (RecomposeCallback restarts one). */
    @Suppress("UNCHECKED_CAST")
    fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, composer: Composer, changed: Int): Any? =
        (content as Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>).invoke(p1, p2, p3, p4, p5, composer, changed)
}

/** Item clicks: 6 runs an action item and closes the menu; 14 opens a classification's intent. */
class ItemClickAction(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any?) : () -> Unit {
    override fun invoke() {
        if (kind == 6) {
            (first as ActionMenuItem).onClick.invoke()
            (second as MenuController?)?.close()
        } else {
            (second as TextClassification).intent?.let { (first as Context).startActivity(it) }
        }
    }
}

/** Kind 18: sends a remote action's pending intent. */
class TaggedAction(@JvmField val kind: Int, @JvmField val action: RemoteAction) : () -> Unit {
    override fun invoke() = action.actionIntent.send()
}
