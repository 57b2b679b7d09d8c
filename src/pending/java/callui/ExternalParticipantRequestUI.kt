package callui

import androidx.compose.ui.platform.j0_2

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
     * Defaults are expiryPeriod 5000, timestamp from j0_2.j() at construction, zero participants,
     * and not closed.
     */
    constructor(
            externalParticipant: ExternalParticipantData?,
            requestId: String,
            isProcessed: Boolean
    ): this(5000, j0_2.j(), externalParticipant, requestId, 0, isProcessed, false)

    override fun isActive(): Boolean {
        // The bound is inclusive: timestamp 1000 stays active at 6000 and expires at 6001.
        return j0_2.j() - timestamp <= expiryPeriod && !isRequestProcessed
    }
}
