package unnamed

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The environment check, at start and on recheck: ask the root shell, then write the scope probe
 * through it, then wait a bounded time for the system framework hook's answer under the global
 * setting ProbeRequests.RESPONSE_KEY, which the app reads without root.
 */
class EnvironmentCheck(private val context: Context) {
    /** Shown by RootCheckContent; the rules list is managed once its value isReady(). */
    val state: MutableState<RootCheckState> = mutableStateOf(started)

    /** The token of the probe written in the current run, once it is written. */
    @Volatile
    var token: ProbeToken? = null
        private set

    private var job: Job? = null

    /** Starts the check, or runs it again; a check still running is cancelled first. */
    fun start(scope: CoroutineScope): Job {
        // Cancelling first makes an earlier run stop at its next suspension point instead of
        // racing this one.
        job?.cancel()
        return scope.launch { run() }.also { job = it }
    }

    suspend fun run(): RootCheckState {
        // Cleared before anything else, so the previous run's token is not taken as this run's.
        token = null
        state.value = started
        val root = withContext(Dispatchers.IO) {
            // A do-nothing command: success shows only that the root shell opened and exited
            // cleanly.
            RootShell.execute(RootShell.prepare("exit 0\n", 0, RootShell.defaultShell, RootShell.defaultEnvironment), false, true)
        }
        if (!root.success) {
            return show(RootCheckState(false, false, true, RootShell.describeFailure(root), false, ""))
        }
        val rootDetail = "已获得 Root 授权"
        show(RootCheckState(true, true, true, rootDetail, false, "正在写入作用域检测请求"))
        val probe = withContext(Dispatchers.IO) {
            SelectionProbeTask(this@EnvironmentCheck.context, null, 0).invokeSuspend(Unit) as ProbeResult
        }
        val written = probe.token
        // A reported success without a token also counts as failure.
        if (!probe.success || written == null) {
            return show(RootCheckState(false, true, true, rootDetail, false, probe.message))
        }
        token = written
        show(RootCheckState(true, true, true, rootDetail, false, "正在等待系统框架响应"))
        // With the defaults, 0..3000/100 gives 31 polls: the first at once, then one every 100 ms,
        // about 3 s in all.
        for (poll in 0..answerWaitMillis / pollMillis) {
            if (poll > 0) delay(pollMillis)
            val answer = Settings.Global.getString(context.contentResolver, ProbeRequests.RESPONSE_KEY)
            if (ProbeRequests.isAnswer(answer, written)) {
                return show(RootCheckState(false, true, true, rootDetail, true, "系统框架已响应检测请求"))
            }
        }
        // Reached only when no poll saw the answer. Integer division shows whole seconds, so 3000
        // ms reads as 3.
        return show(RootCheckState(false, true, true, rootDetail, false,
            "系统框架未在 " + answerWaitMillis / 1000 + " 秒内响应。请确认模块已在系统框架作用域中启用，并已重启设备。"))
    }

    private fun show(next: RootCheckState): RootCheckState {
        state.value = next
        return next
    }

    companion object {
        private val started = RootCheckState(true, false, false, "正在请求 Root 授权", false, "")

        /** How long the check waits for the framework's answer after the probe is written. */
        @JvmField
        @Volatile
        var answerWaitMillis = 3000L

        /**
         * Must stay above 0, since it divides answerWaitMillis in run.
         */
        @JvmField
        @Volatile
        var pollMillis = 100L
    }
}
