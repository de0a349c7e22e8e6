/*
 * Asks a TextClassifier for a suggested selection around the current range and publishes the
 * outcome into the selection state. When the suggestion already carries a classification, it is
 * stored directly under the state's mutex; otherwise the state's apply step handles it. The class
 * also resolves the latest release by following up to four redirects by hand. Each hop is
 * validated, and the request is bounded both by a shared lock and by an overall deadline. The
 * outcome is delivered through a pending result rather than a return value.
 */
package unnamed

import android.os.Build
import android.os.SystemClock
import android.view.textclassifier.TextClassifier
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

internal class SuggestSelectionContinuation(
    private val sequence: CharSequence,
    private val selectedRange: Long,
    private val selectionState: SelectionState
) {
    suspend fun suggest(classifier: TextClassifier): SelectionSpan {
        TextSelectionFactory.prepare()
        // The packed selectedRange is unpacked into a start and an end index for the request.
        val builder = TextSelectionFactory.build(
            sequence,
            SelectionSpan(selectedRange).start,
            SelectionSpan(selectedRange).end
        ).setDefaultLocales(selectionState.locales())
        // The classification flag is only set on API 31 and above, which is also the only case in
        // which the response's classification is read.
        if (Build.VERSION.SDK_INT >= 31) {
            RequestBuilderHelper.setClassification(builder)
        }
        val selection = classifier.suggestSelection(builder.build())
        val suggestedRange = OffsetPacker.pack(
            selection.selectionStartIndex,
            selection.selectionEndIndex
        )
        // On older APIs, or when no classification came back, apply receives the suggested range
        // and the classifier to finish the work.
        if (Build.VERSION.SDK_INT < 31 || selection.textClassification == null) {
            selectionState.apply(sequence, suggestedRange, classifier)
        } else {
            // The suggestion already carries a classification: publish it under the lock
            val mutex = selectionState.mutex
            mutex.lock()
            try {
                val result = SelectionResult(
                    sequence,
                    suggestedRange,
                    Objects.requireNonNull(selection.textClassification)!!
                )
                selectionState.state.value = result
            } finally {
                mutex.unlock(null)
            }
            return SelectionSpan(suggestedRange)
        }
        return SelectionSpan(suggestedRange)
    }

    /**
     * Finds the latest release tag by following the releases/latest redirect chain, completing
     * result with the asset or its failure.
     */
    suspend fun fetch(
        scope: LaunchScope,
        result: PendingRelease,
        deadlineMillis: Long,
        activeConnection: AtomicReference<HttpURLConnection?>
    ) {
        try {
            // The shared retry lock means only one fetch at a time can run this loop; it is
            // released before any failure is reported.
            val fetchLock = RemoteConfigFetcher.retryLock
            fetchLock.lock()
            try {
                var currentUrl = UpdateInfoSource.releasesAddress + "/latest"
                var resolved: ReleaseAsset? = null
                // Redirects are followed by hand so that every destination is validated
                repeat(4) {
                    // Once a release has been resolved, the remaining iterations do nothing, so at
                    // most four requests are made.
                    if (resolved != null) return@repeat
                    JobChecks.ensureActive(scope.context)
                    // Each request's timeout is the time left before the deadline, capped at 5000
                    // ms. With 12000 ms left, the timeout is 5000. With 3000 ms left, it is 3000.
                    // Once nothing remains, the fetch fails.
                    var timeoutMs = deadlineMillis - SystemClock.elapsedRealtime()
                    if (timeoutMs > 5000L) timeoutMs = 5000L
                    if (timeoutMs <= 0L) throw IllegalStateException("Update deadline expired")
                    if (!UrlValidator.validate(currentUrl, true)) {
                        throw IllegalStateException("Unexpected update destination")
                    }
                    val url = URL(currentUrl)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    // Automatic redirects are off so that every hop returns here and passes
                    // validation before it is contacted.
                    connection.instanceFollowRedirects = false
                    val timeout = timeoutMs.toInt()
                    connection.connectTimeout = timeout
                    connection.readTimeout = timeout
                    connection.setRequestProperty("User-Agent", "txtoi-android-update-check")
                    // The connection is published in activeConnection while the request runs, and
                    // the finally block clears it.
                    activeConnection.set(connection)
                    try {
                        JobChecks.ensureActive(scope.context)
                        // Only 200 ends the loop. The 301, 302, 303, 307 and 308 codes continue to
                        // the Location header, and any other code fails the fetch.
                        val responseCode = connection.responseCode
                        if (responseCode != 200) {
                            if (responseCode != 307 && responseCode != 308 &&
                                responseCode != 301 && responseCode != 302 && responseCode != 303
                            ) {
                                throw IllegalStateException("Update response rejected")
                            }
                            val location = connection.getHeaderField("Location")
                                ?: throw IllegalStateException("Required value was null.")
                            // A relative Location is resolved against the current URL before the
                            // next iteration validates it.
                            currentUrl = URI(currentUrl).resolve(location).toString()
                        } else {
                            var release: ReleaseAsset? = null
                            if (UrlValidator.validate(currentUrl, false)) {
                                // The tag is the last segment of the raw path: a path ending in
                                // "/tag/v2" yields "v2". The release page address is then rebuilt
                                // from that tag.
                                var path = URI(currentUrl).rawPath
                                val slashIndex = path.lastIndexOf('/', path.length - 1)
                                if (slashIndex != -1) {
                                    path = path.substring(slashIndex + 1, path.length)
                                }
                                release = ReleaseAsset(
                                    path,
                                    UpdateInfoSource.releasesAddress + "/tag/$path"
                                )
                            }
                            resolved = release
                                ?: throw IllegalStateException("Required value was null.")
                        }
                    } finally {
                        // The reference is cleared only if it still holds this connection. If
                        // something else has replaced it, the loop exits and leaves that value in
                        // place.
                        while (!activeConnection.compareAndSet(connection, null) &&
                            activeConnection.get() == connection
                        ) {
                        }
                        connection.disconnect()
                    }
                }
                // Four consecutive redirects without a 200 response end here.
                if (resolved == null) throw IllegalStateException("Too many update redirects")
                // A result that is already completed or cancelled is left untouched.
                if (result.isActive) {
                    result.complete(resolved)
                }
            } finally {
                fetchLock.unlock(null)
            }
        } catch (e: Exception) {
            // Every Exception, including timeouts, rejected destinations and cancellation, is
            // reported through the result unless the result has already been completed.
            if (!result.isCompleted) {
                result.completeExceptionally(e)
            }
        }
    }
}
