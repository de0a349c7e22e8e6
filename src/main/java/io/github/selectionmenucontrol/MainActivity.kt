package io.github.selectionmenucontrol

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import unnamed.BaseActivity
import unnamed.ColorScheme
import unnamed.Composer
import unnamed.EmptyModifier
import unnamed.EnvironmentCheck
import unnamed.EnvironmentScreen
import unnamed.LifecycleTracker
import unnamed.MainScreen
import unnamed.ModifierImpl
import unnamed.NoticeType
import unnamed.Notices
import unnamed.Prefs
import unnamed.SizeModifiers
import unnamed.StateHelpers
import unnamed.ThemeColors
import unnamed.ThemeLocals
import unnamed.UpdatePrompt
import unnamed.Widgets
import unnamed.readStoredRules

/**
 * The app's only screen: starts Prefs with the stored rules, the environment check and (when
 * switched on) the update check, then composes them and the rules screen in the app's colours.
 */
class MainActivity : BaseActivity() {
    @JvmField
    val lifecycleTracker = LifecycleTracker(lifecycleRegistry)
    @JvmField
    val scope = MainScope()
    @JvmField
    val check = EnvironmentCheck(this)
    @JvmField
    val updates = UpdatePrompt()
    val aboutOpen = mutableStateOf(false)
    /**
     * Assigned only in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var autoCheck: unnamed.MutableValue

    /**
     * super.onCreate runs first. Prefs gets the application and the stored rules before the checks
     * below start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Prefs.application = application
        Prefs.init(this, readStoredRules(), null)
        check.start(scope)
        autoCheck = EnvironmentScreen.startUpdates(this, updates, scope)
        setContent(MainContent(this))
    }

    override fun onDestroy() {
        // Cancelling the scope stops the coroutines that check.start and startUpdates launched, so
        // none outlive the activity.
        scope.cancel()
        super.onDestroy()
    }
}

/**
 * The activity's content: the colour scheme, then the environment and update sections and the notices
 * shown (Notices) over the rules screen, which shows once the environment check has passed, in one
 * scrolling column.
 */
private class MainContent(private val activity: MainActivity) : (Any?, Any?) -> Any? {
    private val colors = ThemeColors.forContext(activity)
    /**
     * The argument is cast to Throwable, so anything else passed here throws ClassCastException.
     */
    private val onError: (Any?) -> Any? = { Log.w("MainActivity", "Listing the text-processing apps failed", it as Throwable) }
    private val onClose: () -> Any? = { activity.finish() }

    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        composer.startProviders(arrayOf(ThemeLocals.colorScheme.provides(colors)))
        Widgets.scrollColumn(composer, ModifierImpl.background(SizeModifiers.fillMaxSize, colors.background(), 0f), 0f, { k: Any?, _: Any? ->
            EnvironmentScreen.environment(activity.check, activity.scope, false, false, { Unit }, activity.aboutOpen, k as Composer)
            EnvironmentScreen.updates(activity, activity.updates, activity.autoCheck, activity.scope, k)
            val warning = (k.consume(ThemeLocals.colorScheme) as ColorScheme).warning()
            // Each notice in the set shows as one line of text in the warning colour. An empty set
            // shows nothing.
            for (notice in StateHelpers.collectAsState(Notices.state, k).value as Set<*>) {
                Widgets.text(k, (notice as NoticeType).message, EmptyModifier.INSTANCE, warning, 0L, null, null, 0)
            }
            // The rules are managed once the check has passed.
            val ready = activity.check.state.value.isReady()
            // The two keys make Compose treat the ready and not-ready branches as different
            // groups. Switching branches replaces the group instead of reusing it.
            k.startReplaceGroup(if (ready) -1300000020 else -1300000021)
            if (ready) MainScreen(activity, onError, EmptyModifier.INSTANCE, onClose, k, 0)
            k.endGroup(false)
        })
        // This pairs with startProviders above, and the two must stay balanced.
        composer.endProviders()
        return Unit
    }
}
