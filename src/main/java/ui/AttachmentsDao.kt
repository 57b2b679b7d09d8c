/*
 * Declares storage calls for saved items: delete by file ids, upsert, clear all, and a paged read
 * for scrolling lists.
 */
package ui

import androidx.paging.PagingSource
import app.chat.embedded.SavedItemEmbedded
import app.entities.SavedItemEntity

interface AttachmentsDao {
    suspend fun deleteAttachments(vararg fileIds: String)

    suspend fun upsertAttachment(vararg attachments: SavedItemEntity)

    suspend fun deleteAllAttachments()

    fun getSavedItems(): PagingSource<Int, SavedItemEmbedded>
}
