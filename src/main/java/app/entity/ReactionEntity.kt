/*
 * Records one user's reaction code on a message in a channel.
 */
package app.entity

data class ReactionEntity(
    val localId: Int = 0,
    val workspaceId: String,
    val messageId: String,
    val userId: String,
    val code: String,
    val channelId: String
) {
    /**
     * Sets localId to 0, the same as the primary default.
     */
    constructor(
        workspaceId: String,
        messageId: String,
        userId: String,
        code: String,
        channelId: String
    ) : this(0, workspaceId, messageId, userId, code, channelId)
}
