/*
 * Declares reaction storage for messages, with writes keyed by workspace and message. Room queries
 * group message_reaction by code, or join it with user_details to list who reacted, and each
 * returns a Flow that re-emits when those tables change. The default method replaces the reactions
 * of a batch of messages by deleting them for the workspace before inserting the new entities.
 */
package app.database.dao

import androidx.room.Query
import app.entity.ReactionEntity
import kotlinx.coroutines.flow.Flow
import reactions.ReactionWithUserCount
import com.alrilia.feature.database.embedded.User
import reactions.UserWithReactionCode

interface ReactionsDao {
    /**
     * Deleting first means reactions given again for the same messages are not wiped out by the
     * delete.
     */
    suspend fun deleteAndInsertReactionsForMessages(
        workspaceId: String,
        messageIds: List<String>,
        reactions: List<ReactionEntity>
    ) {
        this.deleteReactionsForMessages(workspaceId, messageIds)
        // The spread turns the list into the vararg array that insertReactions takes.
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

    /**
     * Returns a list of reaction entities for the message within the workspace.
     */
    suspend fun insertReaction(workspaceId: String, messageId: String): List<ReactionEntity>

    fun updateReaction(
        workspaceId: String,
        messageId: String,
        userId: String,
        code: String
    )

    /**
     * Returns an Int count for one user, one code and one message.
     */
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

    /**
     * The users who reacted to the message with this code, with their presence and DND periods.
     */
    @Query("SELECT user_details.* FROM message_reaction INNER JOIN user_details ON user_details.userId = message_reaction.userId WHERE message_reaction.messageId = :messageId AND message_reaction.code = :code")
    fun getUsersForReaction(messageId: String, code: String): Flow<List<User>>

    /**
     * Every user who reacted to the message with one of these codes, once per code.
     */
    @Query("SELECT user_details.*, message_reaction.code AS reactionCode FROM message_reaction INNER JOIN user_details ON user_details.userId = message_reaction.userId WHERE message_reaction.messageId = :messageId AND message_reaction.code IN (:codes)")
    fun getUsersWithReactions(messageId: String, codes: List<String>): Flow<List<UserWithReactionCode>>

    /**
     * Clears every reaction row of the workspace, whatever message it belongs to.
     */
    @Query("DELETE FROM message_reaction WHERE workspaceId = :workspaceId")
    suspend fun deleteReactionsForWorkspace(workspaceId: String)
}
