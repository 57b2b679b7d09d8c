/*
 * Holds a call notice that someone started or stopped recording, active for 3000 ms by default.
 */
package callui

import app.calls.scope.DateTimeUtils

/** Someone started or stopped recording the call. */
data class RecordingEvent(
    val userId: String,
    val name: String?,
    val status: Status,
    override val expiryPeriod: Long = 3000L,
    override val timestamp: Long = DateTimeUtils.currentEpochMillis(),
) : NotificationItem {
    /**
     * Whether recording began or ended.
     */
    enum class Status { STARTED, STOPPED }
}
