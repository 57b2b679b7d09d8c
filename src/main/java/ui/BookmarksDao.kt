/*
 * Declares storage calls for pinned messages: bulk delete and insert per workspace, single delete
 * and update, and flows to observe one pin or a channel's pins.
 */
package ui

import app.entities.PinnedMessageEntity
import kotlinx.coroutines.flow.Flow

interface BookmarksDao {
    suspend fun deleteBookmarks(workspaceId: String)

    suspend fun insertBookmarks(vararg items: PinnedMessageEntity)

    suspend fun deleteBookmark(channelId: String, workspaceId: String, messageId: String)

    fun observeBookmark(messageId: String, workspaceId: String): Flow<PinnedMessageEntity>

    suspend fun updateBookmark(workspaceId: String, bookmarkId: String)

    fun observeBookmarks(channelId: String): Flow<List<PinnedMessageEntity>>
}
