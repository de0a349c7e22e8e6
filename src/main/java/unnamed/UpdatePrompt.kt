package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The update check as the screen shows it: whether a check runs, its last result, and the prompt
 * that an available update opens and that closing it, or turning automatic checks off, dismisses.
 */
class UpdatePrompt {
    private val checkingState = mutableStateOf(false)
    private val resultState = mutableStateOf<UpdateState?>(null)
    private val dismissedState = mutableStateOf(false)

    val checking: Boolean
        get() = checkingState.value

    /** The last check's result, or null before the first. */
    val result: UpdateState?
        get() = resultState.value

    var dismissed: Boolean
        get() = dismissedState.value
        set(value) {
            dismissedState.value = value
        }

    /** The update the prompt shows, or null when it is closed. */
    val update: UpdateInfo?
        get() = (resultState.value as? UpdateAvailable)?.info.takeIf { !dismissed }

    /** Runs RemoteConfigFetcher.safeFetch(force); an available update opens the prompt again. */
    fun check(scope: CoroutineScope, force: Boolean): Job = scope.launch {
        // checking is set before the fetch starts, so the screen shows the check as running while
        // it waits.
        checkingState.value = true
        try {
            val state = RemoteConfigFetcher.safeFetch(force)
            // Only an available update reopens a dismissed prompt; other results leave dismissed
            // as it was.
            if (state is UpdateAvailable) dismissed = false
            resultState.value = state
        } finally {
            // Cleared in finally, so a failed or cancelled check never leaves checking true.
            checkingState.value = false
        }
    }

    /** What the last check found, for a short message. */
    fun describe(): String? = when (val state = resultState.value) {
        // No check has finished yet, so there is nothing to report.
        null -> null
        UpToDate -> "已是最新版本"
        UpdateCheckFailed -> "检查更新失败，请稍后重试"
        is UpdateAvailable -> "发现新版本 " + state.info.version
    }
}
