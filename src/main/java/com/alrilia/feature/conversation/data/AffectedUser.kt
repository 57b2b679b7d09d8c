/*
 * Holds one JSON-decoded affected-user record and turns it into a stored UserEntity.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass
import app.users.UserEntity

@JsonClass(generateAdapter = true)
data class AffectedUser(
    val workspaceUserId: String,
    val addedBy: String,
) {
    /**
     * The entity's id comes from messageId, while channel and workspace ids come from the caller.
     */
    fun toEntity(messageId: String, channelId: String, workspaceId: String) = UserEntity(
        id = messageId,
        channelId = channelId,
        workspaceId = workspaceId,
        workspaceUserId = workspaceUserId,
        addedBy = addedBy,
    )
}
