package app.calls.model

/**
 * Status of one participant of a call as sent by the backend.
 */
enum class ParticipantStatus {
    JOINED,
    REJECTED,
    LEFT
}
