package app.database.dao

import androidx.room.Query
import app.entity.ReactionEntity
import kotlinx.coroutines.flow.Flow
import reactions.ReactionWithUserCount

interface ReactionsDao {
    /**
     * Deletes every reaction of the listed messages before inserting, so a listed message absent
     * from reactions ends with none; the reverse order would wipe new rows.
     */
    suspend fun deleteAndInsertReactionsForMessages(
        workspaceId: String,
        messageIds: List<String>,
        reactions: List<ReactionEntity>
    ) {
        this.deleteReactionsForMessages(workspaceId, messageIds)
        this.insertReactions(*reactions.toTypedArray())
    }

    suspend fun insertReactions(vararg reactions: ReactionEntity)

    suspend fun deleteReactionsForMessages(workspaceId: String, messageIds: List<String>)

    suspend fun deleteReactionsForMessage(workspaceId: String, messageId: String)

    /**
     * Both the list and its elements are nullable.
     */
    suspend fun findReactionsByMessageId(messageId: String): List<ReactionEntity?>?

    suspend fun updateReactions(
        workspaceId: String,
        reactions: ArrayList<ReactionEntity?>?,
        codes: ArrayList<String?>?
    )

    suspend fun insertReaction(workspaceId: String, messageId: String): List<ReactionEntity>

    fun updateReaction(
        workspaceId: String,
        messageId: String,
        userId: String,
        code: String
    )

    fun countReactions(
        workspaceId: String,
        messageId: String,
        userId: String,
        code: String
    ): Int

    /**
     * The reaction codes of one message, each with the number of users who reacted with it.
     */
    @Query("SELECT COUNT(*) AS userCount, code FROM message_reaction WHERE messageId = :messageId GROUP BY code")
    fun observeReactions(messageId: String): Flow<List<ReactionWithUserCount>>
}
