/*
 * Declares storage for link preview rows found by message or URL, with a default method that
 * replaces the previews of a set of messages.
 */
package ui

import app.entities.LinkPreviewEntity

interface LinkPreviewDao {

    suspend fun findByMessage(messageId: String): LinkPreviewEntity?

    suspend fun findByUrl(url: String): LinkPreviewEntity?

    suspend fun updateFetchedAt(url: String, fetchedAt: Long)

    suspend fun insertLinkPreviews(vararg items: LinkPreviewEntity)

    suspend fun deleteByMessageIds(vararg messageIds: String)

    suspend fun deleteAndInsertLinkPreviews(
        messageIds: List<String>,
        previews: List<LinkPreviewEntity>
    ) {
        // toTypedArray with the spread operator turns each list into the vararg form that the
        // delete and the insert take.
        deleteByMessageIds(*messageIds.toTypedArray())
        insertLinkPreviews(*previews.toTypedArray())
    }
}
