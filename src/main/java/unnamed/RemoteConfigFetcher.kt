package unnamed

import android.os.SystemClock
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

/**
 * Runs the update check and caches its result.
 * Handles timeouts, retries, and fetch throttling internally.
 */
object RemoteConfigFetcher {

    /** Result of the last check, or null before the first one. */
    var instance: UpdateState? = null

    val fetchLock = Mutex()
    val retryLock = Mutex()

    var lastFetchTime = -1L

    /**
     * Loads the update info with the time left until deadline (elapsedRealtime). If we're already past it,
     * it still gives at least 1ms.
     */
    suspend fun awaitWithTimeout(deadlineMillis: Long): UpdateInfo? {
        val now = SystemClock.elapsedRealtime()
        var timeoutMs = deadlineMillis - now
        // withTimeout with zero or a negative value fails at once, so a past deadline still gets
        // 1ms for the load.
        if (timeoutMs < 1L) timeoutMs = 1L

        return withTimeout(timeoutMs) { UpdateInfoSource.load(deadlineMillis) }
    }

    suspend fun safeFetch(force: Boolean): UpdateState {
        // Callers are serialized, so one that waited here usually finds the state just stored and
        // returns it from the cache.
        return fetchLock.withLock {
            val now = SystemClock.elapsedRealtime()
            val remoteConfig = instance

            // a failed check is repeated sooner than a successful one
            val interval = if (remoteConfig == UpdateCheckFailed) 60000L else 900000L

            val timeSinceLastFetch = now - lastFetchTime

            // The cached result is used only if there was an earlier fetch, it is not later than
            // now, and the interval has not passed.
            if (!force && remoteConfig != null && lastFetchTime >= 0 && now >= lastFetchTime && timeSinceLastFetch < interval) {
                return remoteConfig
            }

            // Both attempts share one 15 second deadline rather than getting 15 seconds each.
            val deadline = now + 15000L
            val attempts = 2

            val state: UpdateState = try {
                var result: UpdateInfo? = null

                for (attempt in 0 until attempts) {
                    if (result != null) break
                    coroutineContext.ensureActive()
                    try {
                        result = awaitWithTimeout(deadline)
                    } catch (e: Exception) {
                        coroutineContext.ensureActive()
                        // a timeout is retried, any other cancellation is passed on
                        if (e is CancellationException && e !is TimeoutCancellationException) throw e
                        // The one second pause happens only after the first failure, and only if
                        // it ends before the deadline.
                        if (attempt == 0 && SystemClock.elapsedRealtime() + 1000L < deadline) {
                            delay(1000L)
                        }
                    }
                }

                val info = result
                if (info != null) {
                    if (UpdateVersions.isNewer(info.version)) UpdateAvailable(info) else UpToDate
                } else {
                    UpdateCheckFailed
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                UpdateCheckFailed
            }

            // The time is taken after the fetch ends, so the interval counts from the end of the
            // check.
            lastFetchTime = SystemClock.elapsedRealtime()
            instance = state

            // The failure notice is shown or hidden after every real fetch, never for a cached
            // return.
            if (state == UpdateCheckFailed) {
                Notices.show(NoticeType.UPDATE_FAILED)
            } else {
                Notices.hide(NoticeType.UPDATE_FAILED)
            }
            state
        }
    }

}
