/*
 * Notification item for an external participant's request, which stays active only while it is
 * unexpired and not yet processed.
 */
package callui

import app.calls.scope.DateTimeUtils

import app.calls.model.ExternalParticipantData

data class ExternalParticipantRequestUI  (

    override val expiryPeriod: Long,
    override val timestamp : Long,
    val externalParticipant : ExternalParticipantData?,
    val id: String,
    val numberOfExternalParticipants: Int,
    val isRequestProcessed: Boolean,
    val isRequestNotificationClosed: Boolean): NotificationItem {

    /**
     * Defaults are expiryPeriod 5000, timestamp from DateTimeUtils.currentEpochMillis() at construction, zero participants,
     * and not closed.
     */
    constructor(
            externalParticipant: ExternalParticipantData?,
            id: String,
            isRequestProcessed: Boolean
    ): this(5000, DateTimeUtils.currentEpochMillis(), externalParticipant, id, 0, isRequestProcessed, false)

    override fun isActive(): Boolean {
        // With timestamp 10000 and expiryPeriod 5000, a check at 15000 gives 5000 <= 5000 and is
        // active, while one at 15001 is not. Once isRequestProcessed is true it is inactive at any
        // time, and isRequestNotificationClosed plays no part.
        return DateTimeUtils.currentEpochMillis() - timestamp <= expiryPeriod && !isRequestProcessed
    }
}
