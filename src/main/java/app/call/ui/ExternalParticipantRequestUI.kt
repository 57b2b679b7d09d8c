/*
 * Describes an external participant's request during a call, with a timestamp and expiry window
 * that decide whether it still awaits action.
 */
package app.call.ui

import app.calls.model.ExternalParticipantData
import app.calls.scope.DateTimeUtils

data class ExternalParticipantRequestUI(
    val expiryPeriod: Long,
    val timestamp: Long,
    val externalParticipant: ExternalParticipantData?,
    val id: String,
    val numberOfExternalParticipants: Int,
    val isRequestProcessed: Boolean,
    val isRequestNotificationClosed: Boolean
) : CallUiItem {

    /**
     * Stamps the current time, with a 5000 ms expiry, zero external participants and an unclosed
     * notification.
     */
    constructor(
        externalParticipant: ExternalParticipantData?,
        id: String,
        isRequestProcessed: Boolean
    ) : this(
        5000L,
        DateTimeUtils.currentEpochMillis(),
        externalParticipant,
        id,
        0,
        isRequestProcessed,
        false
    )

    /**
     * For example, if it was created at 10000 with a 5000 expiry, it is still pending at 15000 but
     * not at 15001.
     */
    fun isPending(): Boolean {
        val timePassedFromCreation = DateTimeUtils.currentEpochMillis() - this.timestamp
        return timePassedFromCreation <= expiryPeriod && !isRequestProcessed
    }
}
