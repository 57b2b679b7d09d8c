/*
 * Immutable record of one user's reaction code on a message.
 */
package com.alrilia.feature.database.model

data class ReactionEntity(
    val localId: String,
    val workspaceId: String,
    val messageId: String,
    val userId: String,
    val code: String,
    val channelId: String,
    val addedAt: Long,
) {
    /**
     * Empty, so extensions can attach to ReactionEntity.
     */
    companion object
}
