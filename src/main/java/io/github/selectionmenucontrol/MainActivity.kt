package io.github.selectionmenucontrol

import android.os.Bundle
import android.util.Log
import unnamed.BaseActivity
import unnamed.Composer
import unnamed.EmptyModifier
import unnamed.LifecycleTracker
import unnamed.MainScreen
import unnamed.Prefs
import unnamed.ThemeColors
import unnamed.ThemeLocals
import unnamed.readStoredRules

/**
 * The app's only screen: starts Prefs with the stored rules, then composes the rules screen in
 * the app's colour scheme.
 */
class MainActivity : BaseActivity() {
    @JvmField
    val lifecycleTracker = LifecycleTracker(lifecycleRegistry)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Prefs.application = application
        Prefs.init(this, readStoredRules(), null)
        setContent(MainContent(this))
    }
}

/** The activity's content: the colour scheme, then the rules screen. */
private class MainContent(private val activity: MainActivity) : (Any?, Any?) -> Any? {
    private val colors = ThemeColors.forContext(activity)
    private val onError: (Any?) -> Any? = { Log.w("MainActivity", "Listing the text-processing apps failed", it as Throwable) }
    private val onClose: () -> Any? = { activity.finish() }

    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        composer.startProviders(arrayOf(ThemeLocals.colorScheme.provides(colors)))
        MainScreen(activity, onError, EmptyModifier.INSTANCE, onClose, composer, 0)
        composer.endProviders()
        return Unit
    }
}
