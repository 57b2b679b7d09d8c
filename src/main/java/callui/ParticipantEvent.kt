package callui

import app.calls.scope.DateTimeUtils

/** A participant joined or left the call. */
data class ParticipantEvent(
    val userId: String,
    val name: String?,
    val status: Status,
    override val expiryPeriod: Long = 3000L,
    override val timestamp: Long = DateTimeUtils.currentEpochMillis(),
) : NotificationItem {
    enum class Status { JOINED, LEFT }
}
