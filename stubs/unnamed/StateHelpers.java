// Stand-in for Compose state factories: forwards to the real runtime.
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

import kotlinx.coroutines.flow.StateFlow;

public final class StateHelpers {
    private StateHelpers() {
    }

    /** interactionSource.collectIsDraggedAsState() over the interaction stand-in (ComposeUtilsKt). */
    public static androidx.compose.runtime.State collectDraggedAsState(InteractionSourceRef source, Composer composer, int changed) {
        return source.dragged;
    }

    public static MutableValue mutableStateOf(Object value) {
        return new MutableValue(value);
    }

    /** The flow's value as a state, collected while in composition. */
    public static androidx.compose.runtime.State collectAsState(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, null, composer.real, 0, 1);
    }

    /** rememberUpdatedState: a state holding the latest value passed in. */
    public static androidx.compose.runtime.State rememberUpdated(Object value, Composer composer) {
        // remember { mutableStateOf(value) }.apply { this.value = value }, as this package's MutableValue
        Object state = composer.rememberedValue();
        if (state == Composer.Empty) {
            state = new MutableValue(value);
            composer.updateRememberedValue(state);
        }
        ((MutableValue) state).setValue(value);
        return (MutableValue) state;
    }
}
