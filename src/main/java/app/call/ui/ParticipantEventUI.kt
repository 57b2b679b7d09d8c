package app.call.ui

import app.calls.scope.DateTimeUtils

/**
 * A participant joined or left the call; shown for expiryPeriod ms from timestamp.
 */
data class ParticipantEventUI(
    val expiryPeriod: Long,
    val timestamp: Long,
    val type: EventType,
    val name: String?,
) : CallUiItem {

    constructor(type: EventType, name: String?) : this(
        3000L,
        DateTimeUtils.currentEpochMillis(),
        type,
        name,
    )

    enum class EventType {
        JOINED,
        LEFT,
    }
}
