package unnamed

import kotlinx.coroutines.CompletableDeferred

/** A release found by the update check: its tag and the address of its page. */
data class UpdateInfo(val version: String, val url: String)

/** The names SuggestSelectionContinuation.fetch gives the release and the result it completes. */
typealias ReleaseAsset = UpdateInfo
/**
 * These are aliases, not new types, so they are interchangeable with UpdateInfo and
 * CompletableDeferred<UpdateInfo>.
 */
typealias PendingRelease = CompletableDeferred<UpdateInfo>
