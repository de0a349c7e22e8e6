package unnamed

import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object UpdateInfoSource {
    /**
     * The release server's address of the app's releases; latest and tag/TAG lie below it. Tests
     * point it at a local server.
     */
    @JvmField
    @Volatile
    var releasesAddress = "https://github.com/example-owner/txtoi/releases"

    /**
     * Finds the latest release before deadlineMillis (elapsedRealtime), running the fetch on the IO
     * dispatcher. Cancelling the load disconnects the request in progress.
     */
    suspend fun load(deadlineMillis: Long): UpdateInfo? = coroutineScope {
        val result = CompletableDeferred<UpdateInfo>()
        val connection = AtomicReference<HttpURLConnection?>()
        // The fetch is a child of this scope, so the scope waits for it and cancelling load
        // cancels it too.
        val fetch = launch(Dispatchers.IO) {
            SuggestSelectionContinuation("", 0L, SelectionState()).fetch(this, result, deadlineMillis, connection)
        }
        try {
            result.await()
        } finally {
            // This stops a fetch that is still running after the result arrives or after load is
            // cancelled; getAndSet(null) ensures the connection is disconnected only once.
            fetch.cancel()
            connection.getAndSet(null)?.disconnect()
        }
    }
}

/** The context that SuggestSelectionContinuation.fetch checks for cancellation. */
val LaunchScope.context: CoroutineContext
    get() = coroutineContext
