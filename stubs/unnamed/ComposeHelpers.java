// Stand-in for Compose effect and lambda helpers: LaunchedEffect, DisposableEffect and
// BackHandler over the real runtime, and UI statics that forward to the UI stand-in.
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.EffectsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeHelpers {
    /** Compose's Float.VectorConverter (ComposeUtilsKt's animation states). */
    public static final androidx.compose.animation.core.TwoWayConverter floatConverter =
            androidx.compose.animation.core.VectorConvertersKt.getVectorConverter(kotlin.jvm.internal.FloatCompanionObject.INSTANCE);

    /** Kotlin's Intrinsics.areEqual (ComposeUtilsKt). */
    public static boolean areEqual(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    private ComposeHelpers() {
    }

    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return TaskRunner.composableLambda(key, block, composer);
    }

    public static void launchedEffect(Function2 block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer.real, 0);
    }

    public static void launchedEffect2(Object key1, Object key2, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer.real, 0);
    }

    public static void launchedEffect3(Object key1, Object key2, Object key3, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, block, composer.real, 0);
    }

    public static void launchedEffectN(Object[] keys, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(keys, block, composer.real, 0);
    }

    public static void disposableEffect(Object key, Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key, effect, composer.real, 0);
    }

    /**
     * Registers a ScopedAction with the activity's back dispatcher while in composition; a back
     * press runs the latest onBack while enabled.
     */
    public static void backHandler(boolean enabled, Function0 onBack, Composer composer, int changed) {
        androidx.compose.runtime.State current = StateHelpers.rememberUpdated(onBack, composer);
        BaseActivity activity = (BaseActivity) composer.consume(ContentHost.activity);
        boolean keyChanged = composer.changed(enabled) | composer.changed(activity);
        Object remembered = composer.rememberedValue();
        if (keyChanged || remembered == Composer.Empty) {
            HostTarget target = new HostTarget(() -> ((Function0) current.getValue()).invoke());
            remembered = new ScopedAction(new BackHandlerInfo(0, target, enabled), new LifecycleRef(activity.getLifecycle()));
            composer.updateRememberedValue(remembered);
        }
        ScopedAction action = (ScopedAction) remembered;
        EffectsKt.DisposableEffect(action, scope -> {
            activity.backDispatcher.add(action);
            return (DisposableEffectResult) () -> activity.backDispatcher.remove(action);
        }, composer.real, 0);
    }

    // UI statics, forwarding to the UI stand-in
    public static Modifier padding(ChainableModifier modifier, float horizontal, float vertical) {
        return ModifierImpl.padding(modifier, horizontal, vertical, horizontal, vertical);
    }

    /**
     * Unlike material3's Card, whose colours come from the theme, this ignores changed and passes
     * Widgets.surface the fixed values 0L, 12 and 0.
     */
    public static void card(ChainableModifier modifier, Object content, Composer composer, int changed) {
        Widgets.surface(composer, modifier, 0L, 12.0f, 0.0f, content);
    }
}
