package callevents

/**
 * Role of a participant in a call event; the receiver is the user being called.
 */
enum class ParticipantType {
    RECEIVER,
}
