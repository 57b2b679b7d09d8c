/*
 * Links one user to one call, along with the call's message and workspace ids.
 */
package app.entities

data class CallParticipantJunction(
    val callId: String,
    val userId: String,
    val messageId: String,
    val workspaceId: String,
)
