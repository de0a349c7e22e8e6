/*
 * Logs each event type's name at info level under the tag EventLog.
 */
package unnamed

enum class EventType { RULES_LIMIT_EXCEEDED }

object EventLog {
    @JvmStatic
    fun record(type: EventType) {
        android.util.Log.i("EventLog", type.name)
    }
}
