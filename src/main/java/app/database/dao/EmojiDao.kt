/*
 * Declares per-workspace emoji storage, with one default method that replaces a workspace's
 * emojis.
 */
package app.database.dao

import app.entity.EmojiEntity
import kotlinx.coroutines.flow.Flow

interface EmojiDao {
    /**
     * The delete runs before the insert, as two plain calls with no transaction declared.
     */
    suspend fun insertAndDeleteInTransaction(workspaceId: String, emojis: List<EmojiEntity>) {
        deleteEmojis(workspaceId)
        insertEmojis(emojis)
    }

    suspend fun deleteEmojis(workspaceId: String)

    fun insertEmojis(emojis: List<EmojiEntity>)

    fun countEmojis(workspaceId: String, code: String): Int

    fun findEmojisByChannel(workspaceId: String): Flow<List<EmojiEntity>>

    suspend fun updateEmojis(
        workspaceId: String,
        emojis: ArrayList<EmojiEntity>
    )
}
