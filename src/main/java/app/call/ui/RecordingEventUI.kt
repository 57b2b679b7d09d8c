package app.call.ui

import app.calls.scope.DateTimeUtils

/**
 * Someone started or stopped recording the call; shown for expiryPeriod ms from timestamp.
 */
data class RecordingEventUI(
    val expiryPeriod: Long,
    val timestamp: Long,
    val status: EventType,
    val name: String?,
) : CallUiItem {

    constructor(status: EventType, name: String?) : this(
        3000L,
        DateTimeUtils.currentEpochMillis(),
        status,
        name,
    )

    enum class EventType {
        STARTED,
        STOPPED,
    }
}
