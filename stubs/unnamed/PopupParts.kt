// Stand-ins for Compose ui's Android popup and graphics-context view pieces that the app's
// code calls: the popup's host view, its attach handle and scope, the Lambda base class,
// the compose view and layer container views, and the attach/config callbacks of the graphics context.
package unnamed

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.WindowManager
import android.widget.FrameLayout

/** kotlin.jvm.internal.Lambda: the arity of a lambda class (not generic here, as Java subclasses name Function1 raw). */
abstract class ViewBase(@JvmField val arity: Int)

/** The popup's dismiss request. */
fun interface ClickHandler { fun onDismissRequest() }

/** DisposableEffectScope of the popup's effect. */
interface ViewScope

/** PopupLayout: a view added to a window manager (parent) with its layout params, then bound to its content. */
class MenuHostView(context: Context, @JvmField val parent: ViewManager) : FrameLayout(context) {
    @JvmField val layoutParams = WindowManager.LayoutParams()
    @JvmField var content: Function0<*>? = null
    @JvmField var properties: ViewState? = null
    @JvmField var testTag: String? = null
    @JvmField var onDismiss: ClickHandler? = null

    fun bind(content: Function0<*>, properties: ViewState?, testTag: String?, onDismiss: ClickHandler?) {
        this.content = content; this.properties = properties; this.testTag = testTag; this.onDismiss = onDismiss
        content.invoke()
    }
}

/** Kind 1: removes the attached popup view from its window manager on dispose. */
class ViewHandle(@JvmField val kind: Int, @JvmField val view: MenuHostView) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() { view.parent.removeView(view) }
}

/** DrawChildContainer: a view group laying its children over its whole area. */
open class ContainerBase(context: Context) : ViewGroup(context) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) getChildAt(i).layout(0, 0, r - l, b - t)
    }
}

/** AndroidComposeView as the graphics context's host. */
open class ComposeViewHost(context: Context) : ContainerBase(context)

/** The graphics context's memory callbacks: the last trim level seen. */
class ConfigCallbacks : ComponentCallbacks2 {
    @JvmField var trimLevel = 0
    override fun onTrimMemory(level: Int) { trimLevel = level }
    override fun onConfigurationChanged(newConfig: Configuration) { trimLevel = 0 }
    @Deprecated("ComponentCallbacks") override fun onLowMemory() { trimLevel = ComponentCallbacks2.TRIM_MEMORY_COMPLETE }
}

