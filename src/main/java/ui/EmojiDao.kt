/*
 * Declares storage calls for custom emojis and frequent emoji codes per workspace, with flows by
 * category, by id or for all, and a count per category. Two default methods replace a workspace's
 * emojis or frequent codes by deleting them and then inserting the given list.
 */
package ui

import app.entities.EmojiEntity
import app.entities.FrequentEmojiCodeEntity
import kotlinx.coroutines.flow.Flow

interface EmojiDao {
    suspend fun deleteEmojis(workspaceId: String)

    fun observeCategory(category: String, workspaceId: String): Flow<List<EmojiEntity>>

    fun observeEmojis(workspaceId: String): Flow<List<EmojiEntity>>

    fun observeEmoji(emojiId: String, workspaceId: String): Flow<EmojiEntity>

    fun insertFrequent(codes: List<FrequentEmojiCodeEntity>)

    fun countEmojis(category: String, workspaceId: String): Int

    suspend fun insertEmojis(vararg emojis: EmojiEntity)

    fun observeFrequent(workspaceId: String): Flow<List<FrequentEmojiCodeEntity>>

    suspend fun updateEmoji(workspaceId: String, emojiId: String)

    suspend fun deleteEmoji(workspaceId: String, emojiId: String)

    suspend fun deleteFrequent(workspaceId: String)

    // Replaces all emojis of the workspace with the given ones.
    suspend fun insertAndDeleteEmojiEntitiesInTransaction(
        workspaceId: String,
        messages: List<EmojiEntity>
    ) {
        // The delete runs before the insert so the new emojis survive. An empty list leaves the
        // workspace with none.
        deleteEmojis(workspaceId)
        insertEmojis(*messages.toTypedArray())
    }

    // Replaces all frequent emoji codes of the workspace with the given ones.
    suspend fun insertAndDeleteFrequentEmojiCodesInTransaction(
        workspaceId: String,
        messages: List<FrequentEmojiCodeEntity>
    ) {
        deleteFrequent(workspaceId)
        // insertFrequent takes the list directly, unlike the vararg insertEmojis, so no array
        // conversion is needed.
        insertFrequent(messages)
    }
}
