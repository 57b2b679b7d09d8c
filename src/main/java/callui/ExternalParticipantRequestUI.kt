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
            requestId: String,
            isProcessed: Boolean
    ): this(5000, DateTimeUtils.currentEpochMillis(), externalParticipant, requestId, 0, isProcessed, false)

    override fun isActive(): Boolean {
        // The bound is inclusive: timestamp 1000 stays active at 6000 and expires at 6001.
        return DateTimeUtils.currentEpochMillis() - timestamp <= expiryPeriod && !isRequestProcessed
    }
}
