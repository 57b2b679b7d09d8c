package app.calls.model

/**
 * Kind of a call: a 1:1 call over WebRTC or a group call in a LiveKit room.
 */
enum class CallType {
    DIRECT,
    GROUP
}
