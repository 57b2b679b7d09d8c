package app.calls.model

/**
 * Status of a call as sent by the backend ("s" in call events).
 */
enum class CallStatus {
    CREATED,
    CALLING,
    RINGING,
    STARTED,
    IN_PROGRESS,
    REJECTED,
    REJECTED_BUSY,
    REJECTED_DND,
    MISSED,
    ENDED
}
