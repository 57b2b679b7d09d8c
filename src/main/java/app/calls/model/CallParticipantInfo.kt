/*
 * Immutable participant record in which avatar and name may be null, but userId and status may
 * not.
 */
package app.calls.model

data class CallParticipantInfo(
    val userId:String,
    val status: ParticipantStatus,
    val avatar: String?,
    val name:String?
)
