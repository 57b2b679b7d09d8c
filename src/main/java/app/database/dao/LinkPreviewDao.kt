package app.database.dao

import app.entity.LinkPreviewEntity

interface LinkPreviewDao {
    suspend fun deleteLinkPreviewsByIds(vararg ids: String)

    suspend fun insertLinkPreviews(vararg linkPreviews: LinkPreviewEntity)

    suspend fun findLinkPreviewsByMessageId(messageId: String): List<LinkPreviewEntity>

    suspend fun deleteLinkPreviewsByMessageId(messageId: String)

    /** Deletes the previews of every message of the workspace. */
    suspend fun deletePreviewsFromWorkspace(workspaceId: String)

    /** Deletes the previews of every message of the workspace. */
    suspend fun deleteByWorkspaceId(workspaceId: String)

    /**
     * Deletes by id first, so a preview whose id is in both lists ends up freshly inserted.
     */
    suspend fun deleteAndInsertLinkPreviews(ids: List<String>, linkPreviews: List<LinkPreviewEntity>) {
        deleteLinkPreviewsByIds(*ids.toTypedArray())
        insertLinkPreviews(*linkPreviews.toTypedArray())
    }
}
