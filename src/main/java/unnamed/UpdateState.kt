package unnamed

/** Result of an update check. */
sealed class UpdateState

/**
 * Only one instance is needed, because this state carries no data.
 */
object UpToDate : UpdateState()

object UpdateCheckFailed : UpdateState()

/**
 * Carries the release found, which the prompt shows.
 */
data class UpdateAvailable(val info: UpdateInfo) : UpdateState()
