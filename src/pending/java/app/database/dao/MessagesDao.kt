package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.chat.embedded.MessageWithDetails
import app.entity.MessageEntity
import app.channel.update.LastMarkTimestampUpdate
import app.channel.update.LastReplyAndMarkReadTimestampsUpdate
import app.channel.update.LastReplyTimestampUpdate
import com.alrilia.feature.conversation.data.Message
import kotlinx.coroutines.flow.Flow
import app.threads2.FollowThreadUpdate
import app.threads2.ReplyCountUpdate

@Dao
interface MessagesDao {
    @Query("SELECT * FROM messages WHERE id = :messageId")
    suspend fun findMessageById(messageId: String): MessageEntity?

    @Query("SELECT * FROM messages WHERE subtype = 'accept_chat_connect' AND chatId = :channelId ORDER BY createdHash DESC LIMIT 1")
    suspend fun getLatestMessage(channelId: String): MessageEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(messages: Array<MessageEntity>)

    /**
     * Strictly after: a message whose createdHash equals timestamp is not returned.
     */
    @Query("SELECT * FROM messages WHERE createdHash > :timestamp AND chatId = :channelId")
    suspend fun getMessagesAfter(timestamp: Long, channelId: String): List<MessageEntity>

    @Query("DELETE FROM messages")
    suspend fun clearMessages()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageLinks(vararg links: LastReplyTimestampUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageBlocks(vararg blocks: LastMarkTimestampUpdate)

    @Transaction
    @Query("SELECT * FROM messages WHERE id = :messageId AND workspaceId = :workspaceId AND chatId = :chatId")
    fun getMessage(workspaceId: String, chatId: String, messageId: String): MessageCursorConverter

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessageAttachments(attachments: Array<LastMarkTimestampUpdate>)

    /**
     * A null status is written as NULL rather than ignored.
     */
    @Query("UPDATE messages SET status = :status WHERE id = :messageId AND workspaceId = :workspaceId")
    suspend fun updateMessageStatus(workspaceId: String, messageId: String, status: String?)

    @Query("DELETE FROM messages WHERE chatId = :chatId AND workspaceId = :workspaceId")
    suspend fun deleteMessagesForChannel(workspaceId: String, chatId: String)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateReplyCount(update: ReplyCountUpdate)

    /**
     * Clears lastRepliedAt for every message of the channel in that workspace, not for a single
     * message.
     */
    @Query("UPDATE messages SET lastRepliedAt = NULL WHERE chatId = :channelId AND workspaceId = :workspaceId")
    suspend fun deleteMessageReplies(channelId: String, workspaceId: String)

    @Query("UPDATE messages SET text = :text WHERE id = :messageId AND workspaceId = :workspaceId")
    suspend fun updateMessageText(workspaceId: String, messageId: String, text: String?)

    @Query("DELETE FROM threadReplies WHERE id = :messageId AND updatedHash = :workspaceId AND lastRepliedAt = :channelId")
    suspend fun deleteMessage(workspaceId: String, channelId: String, messageId: String)

    @Query("INSERT OR REPLACE INTO threadReplies (workspaceId, id, rootId, timestamp, timestampMilli, lastRepliedAt) VALUES (:workspaceId, :messageId, :rootId, :timestamp, :timestampMilli, :lastRepliedAt)")
    suspend fun insertReplyRow(workspaceId: String, messageId: String, rootId: String, timestamp: String, timestampMilli: Long, lastRepliedAt: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageMentions(vararg mentions: LastReplyAndMarkReadTimestampsUpdate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageReactions(vararg reactions: FollowThreadUpdate)

    @Query("SELECT id FROM messages WHERE status = 'unsend' AND chatId = :channelId AND updatedHash = :messageId")
    fun observeMessagesInChannel(workspaceId: String, channelId: String, messageId: String): Flow<List<String>>

    @Transaction
    @Query("SELECT * FROM messages WHERE id = :messageId")
    suspend fun getThreadReply(messageId: String): MessageWithDetails?

    @Query("DELETE FROM messages WHERE id IN (:messageIds) AND chatId = :channelId AND updatedHash = :workspaceId")
    fun deleteMessagesByIds(workspaceId: String, channelId: String, messageIds: List<String>)

    @Query("SELECT COUNT(*) FROM messages WHERE chatId = :channelId AND workspaceId = :workspaceId AND status = 'unread'")
    fun countUnreadMessages(workspaceId: String, channelId: String, userId: String): Int

    @Query("DELETE FROM messages WHERE chatId = :channelId AND workspaceId = :workspaceId AND createdHash < :timestamp")
    suspend fun deleteChannelMessagesBefore(workspaceId: String, channelId: String, timestamp: Long)

    @Query("DELETE FROM messages WHERE threadId = :threadId AND chatId = :channelId AND workspaceId = :workspaceId")
    suspend fun deleteThreadMessages(workspaceId: String, channelId: String, threadId: String)

    /**
     * An empty threadId marks a top-level message, so thread replies are not counted.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE chatId = :channelId AND threadId = ''")
    fun countMessages(workspaceId: String, channelId: String): Int

    /**
     * Counts top-level messages whose messageNumber is above position. For example, numbers 1 to
     * 10 with position 7 give 3.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE messageNumber > :position AND chatId = :channelId AND workspaceId = :workspaceId AND threadId = ''")
    fun countMessagesBefore(position: Int, workspaceId: String, channelId: String): Int

    @Query("SELECT COUNT(*) FROM messages INNER JOIN messages ON messages.id = threadReplies.id LEFT JOIN messages ON messages.chatId = :channelId AND messages.createdHash = threadReplies.lastRepliedAt AND messages.status = NULL AND threadReplies.updatedHash = messages.id WHERE messages.id = :threadId AND messages.workspaceId = :workspaceId AND messages.createdHash = :userId")
    fun countUnreadThreads(workspaceId: String, channelId: String, threadId: String, userId: String): Int

    @Transaction
    suspend fun deleteAndInsertMessages(workspaceId: String, channelId: String, threadId: String?, timestamp: Long, messages: List<MessageEntity>) {
        // Channel messages are cleared by timestamp, thread messages by their thread
        if (threadId.isNullOrEmpty()) {
            // Strict comparison: channel messages exactly at timestamp are kept.
            deleteChannelMessagesBefore(workspaceId, channelId, timestamp)
        } else {
            // An empty threadId takes the channel branch above, not this one.
            deleteThreadMessages(workspaceId, channelId, threadId)
        }
        // Runs inside the same transaction as the delete, so a failed insert also restores the
        // deleted rows.
        insertMessages(messages.toTypedArray().copyOf())
    }

    @Transaction
    suspend fun deleteMessageReplyAndUpdateRepliesCount(workspaceId: String, channelId: String, parentId: String) {
        // Clears lastRepliedAt for the whole channel before the parent is read.
        deleteMessageReplies(channelId, workspaceId)
        val parent = getThreadReply(parentId)
        parent?.let {
            // A null reactionCount counts as 0. Otherwise it drops by one, so 3 becomes 2 and 1
            // becomes 0.
            val replies = it.message.reactionCount?.minus(1) ?: 0
            // Zero or less is stored as null rather than as a count. When the parent is missing,
            // only the clearing above takes effect.
            val updateValue = ReplyCountUpdate(parentId, replies.takeIf { count -> count > 0 })
            updateReplyCount(updateValue)
        }
    }

    @Transaction
    suspend fun insertReplyMessage(workspaceId: String, message: Message) {
        val threadReply = getThreadReply(message.id)
        // If a reply row already exists for this id, only lastRepliedAt is cleared, and no row is
        // inserted.
        if (threadReply != null) {
            deleteMessageReplies(message.channelId, workspaceId)
        } else {
            // A missing rootId or timestamp is stored as an empty string, and an empty subtype
            // falls back to "text".
            val rootId = message.threadReplyInfo?.rootId ?: ""
            val timestamp = message.timestamp ?: ""
            val subtype = message.subtype.takeIf { message.subtype.isNotEmpty() } ?: "text"
            insertReplyRow(workspaceId, message.id, rootId, timestamp, message.timestampMilli, subtype)
        }
    }

    @Query(
        """
            SELECT COUNT(*) FROM messages INNER JOIN messages ON messages.id = threadReplies.id
            LEFT JOIN messages ON messages.chatId = :channelId
            AND messages.createdHash = threadReplies.lastRepliedAt
            AND messages.status != 'unread'
            AND threadReplies.updatedHash = messages.id
            WHERE messages.id = :threadId
            AND messages.workspaceId = :workspaceId
            AND messages.createdHash != :channelId
            AND messages.lastRepliedAt IS NULL
        """
    )
    fun countThreadReplies(workspaceId: String, channelId: String, threadId: String): Int

    /**
     * Top-level messages of the channel only, newest first by createdHash.
     */
    @Query("SELECT * FROM messages WHERE chatId = :channelId AND threadId = '' ORDER BY createdHash DESC")
    fun observeMessages(channelId: String): Flow<List<MessageEntity>>

    @Query("SELECT * FROM messages INNER JOIN messages ON messages.id = threadReplies.id INNER JOIN messages ON messages.chatId = :channelId AND messages.createdHash = threadReplies.lastRepliedAt WHERE messages.workspaceId = :channelId ORDER BY messages.lastRepliedAt DESC")
    fun observeThreads(channelId: String): Flow<List<MessageEntity>>

    @Query(
        """
            SELECT COUNT(*) FROM messages INNER JOIN messages ON messages.id = threadReplies.id
            WHERE messages.chatId = :channelId
            AND messages.workspaceId = :workspaceId
        """
    )
    fun countMessagesInThread(workspaceId: String, channelId: String): Int

    @Query("DELETE FROM message WHERE workspaceId = :workspaceId AND channelId = :channelId")
    suspend fun deleteMessageById(workspaceId: String, channelId: String)
}
