/*
 * Immutable record of one participant's identifiers, username and two avatar paths.
 */
package app.calls.model

data class ExternalParticipantData(
    val id:String,
    val workspaceUserId:String,
    val callId:String,
    val username:String,
    val avatarPath:String,
    val scaledAvatarPath:String,
)
