/*
 * Room access to the message table: single and related reads, counts, paging sources, observed
 * streams, and writes for pending sends, edits, thread replies and reply counts. Reads that load
 * MessageWithDetails are marked @Transaction, so each message row and its relations come from one
 * read. The composite methods pair a delete with an insert, or a delete with a read and an update,
 * and each pair commits as one unit. An empty threadRootId marks a top-level message, and most
 * counts and the channel pages depend on that.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.paging.PagingSource
import actor.ActorType
import app.json.adapters.BlockListAdapterFactory
import com.alrilia.feature.conversation.data.MessageText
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
    @Query("SELECT * FROM message WHERE messageId = :messageId")
    suspend fun findMessageById(messageId: String): MessageEntity?

    @Query("SELECT * FROM message WHERE messageId = :messageId")
    suspend fun getLatestMessage(messageId: String): MessageEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(vararg messages: MessageEntity)

    /**
     * The comparison is strict, so a message at exactly timestamp is not returned.
     */
    @Query("SELECT * FROM message WHERE timestampMilli > :timestamp AND channelId = :channelId")
    suspend fun getMessagesAfter(timestamp: Long, channelId: String): List<MessageEntity>

    @Query("DELETE FROM message")
    suspend fun clearMessages()

    @Query("DELETE FROM message WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)

    @Update(entity = app.entities.MessageEntity::class)
    fun insertMessageLinks(vararg links: LastReplyTimestampUpdate)

    /**
     * The same kind of partial update, writing only the columns declared by
     * LastMarkTimestampUpdate.
     */
    @Update(entity = app.entities.MessageEntity::class)
    fun insertMessageBlocks(vararg blocks: LastMarkTimestampUpdate)

    /**
     * All three filters must match, so a correct id in the wrong channel gives null. The call is
     * blocking, not suspend.
     */
    @Transaction
    @Query("SELECT * FROM message WHERE messageId = :messageId AND workspaceId = :workspaceId AND channelId = :chatId")
    fun getMessage(workspaceId: String, chatId: String, messageId: String): MessageWithDetails?

    @Update(entity = app.entities.MessageEntity::class)
    suspend fun insertMessageAttachments(attachments: Array<LastMarkTimestampUpdate>)

    /**
     * The status is stored in the subtype column.
     */
    @Query("UPDATE message SET subtype = :status WHERE messageId = :messageId AND workspaceId = :workspaceId")
    suspend fun updateMessageStatus(workspaceId: String, messageId: String, status: String?)

    /**
     * Puts a message back into the pending state for another send: subtype becomes pending, the
     * timestamp the given one and the retry count starts over.
     */
    @Query("UPDATE message SET retryCount = :retryCount, subtype = :subtype, timestamp = :timestamp WHERE workspaceId = :workspaceId AND messageId = :messageId")
    suspend fun markMessageAsPending(workspaceId: String, messageId: String, timestamp: String, retryCount: Int, subtype: String)

    /**
     * Removes only this one message; replies that carry it as threadRootId stay.
     */
    @Query("DELETE FROM message WHERE channelId = :channelId AND messageId = :messageId")
    suspend fun deleteMessagesForChannel(channelId: String, messageId: String)

    /**
     * Partial update by primary key. REPLACE only matters if the write hits a constraint clash, in
     * which case the clashing row is replaced.
     */
    @Update(entity = app.entities.MessageEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateReplyCount(update: ReplyCountUpdate)

    /**
     * Deletes the replies of the thread rooted at messageId in the channel; the root itself stays.
     */
    @Query("DELETE FROM message WHERE channelId = :channelId AND threadRootId = :messageId")
    suspend fun deleteMessageReplies(channelId: String, messageId: String)

    @Query("UPDATE message SET text = :text WHERE messageId = :messageId AND workspaceId = :workspaceId")
    suspend fun updateMessageText(workspaceId: String, messageId: String, text: String?)

    /**
     * This overload also requires threadRootId to match, so a top-level message is only deleted
     * here when an empty threadRootId is passed.
     */
    @Query("DELETE FROM message WHERE messageId = :messageId AND channelId = :channelId AND threadRootId = :threadRootId")
    suspend fun deleteMessage(messageId: String, channelId: String, threadRootId: String)

    /**
     * Its parameter order, channelId then messageId, is the reverse of the overload above, so
     * positional calls must follow it.
     */
    @Query("DELETE FROM message WHERE messageId = :messageId AND channelId = :channelId")
    suspend fun deleteMessage(channelId: String, messageId: String)

    /**
     * Writes to the thread root row named by rootId, not to the reply: lastReplyTimestamp gets the
     * string timestamp and threadLastReplyTimestamp gets the milliseconds.
     */
    @Query("UPDATE message SET lastReplyTimestamp = :timestamp, threadLastReplyTimestamp = :timestampMilli WHERE workspaceId = :workspaceId AND messageId = :rootId")
    suspend fun insertReplyRow(workspaceId: String, messageId: String, rootId: String, timestamp: String, timestampMilli: Long, lastRepliedAt: String)

    @Update(entity = app.entities.MessageEntity::class)
    fun insertMessageMentions(vararg mentions: LastReplyAndMarkReadTimestampsUpdate)

    @Update(entity = app.entities.MessageEntity::class)
    fun insertMessageReactions(vararg reactions: FollowThreadUpdate)

    /**
     * Emits the ids of messages whose threadRootId is messageId, and re-emits on every change to
     * the message table.
     */
    @Query("SELECT messageId FROM message WHERE workspaceId = :workspaceId AND channelId = :channelId AND threadRootId = :messageId")
    fun observeMessagesInChannel(workspaceId: String, channelId: String, messageId: String): Flow<List<String>>

    @Transaction
    @Query("SELECT * FROM message WHERE messageId = :messageId")
    suspend fun getThreadReply(messageId: String): MessageWithDetails?

    @Query("DELETE FROM message WHERE messageId IN (:messageIds) AND channelId = :channelId AND workspaceId = :workspaceId")
    fun deleteMessagesByIds(workspaceId: String, channelId: String, messageIds: List<String>)

    /** Deletes one message of the channel. */
    suspend fun deleteMessagesById(workspaceId: String, channelId: String, messageId: String) =
        deleteMessagesByIds(workspaceId, channelId, listOf(messageId))

    /**
     * Unread means newer than the channel's lastMarkTimestampMilli and written by someone other
     * than userId. If the channel row is missing or its mark is NULL, the comparison is never true
     * and the count is 0. Thread replies are counted as well.
     */
    @Query("SELECT COUNT(*) FROM message WHERE channelId = :channelId AND workspaceId = :workspaceId AND author != :userId AND timestampMilli > (SELECT lastMarkTimestampMilli FROM channel WHERE channelId = :channelId)")
    fun countUnreadMessages(workspaceId: String, channelId: String, userId: String): Int

    /**
     * The comparison is strict, so messages at exactly timestamp stay. Older thread replies in the
     * channel are deleted too.
     */
    @Query("DELETE FROM message WHERE channelId = :channelId AND workspaceId = :workspaceId AND timestampMilli < :timestamp")
    suspend fun deleteChannelMessagesBefore(workspaceId: String, channelId: String, timestamp: Long)

    @Query("DELETE FROM message WHERE threadRootId = :threadId AND channelId = :channelId AND workspaceId = :workspaceId")
    suspend fun deleteThreadMessages(workspaceId: String, channelId: String, threadId: String)

    /**
     * An empty threadRootId marks a top-level message, so thread replies are not counted.
     */
    @Query("SELECT COUNT(*) FROM message WHERE workspaceId = :workspaceId AND channelId = :channelId AND threadRootId = ''")
    fun countMessages(workspaceId: String, channelId: String): Int

    /**
     * Counts top-level messages whose timestampMilli is above position.
     */
    @Query("SELECT COUNT(*) FROM message WHERE timestampMilli > :position AND channelId = :channelId AND workspaceId = :workspaceId AND threadRootId = ''")
    fun countMessagesBefore(position: Int, workspaceId: String, channelId: String): Int

    /**
     * IFNULL turns a missing root or an unset mark into 0, and then every reply by others counts.
     * Example: a mark of 1000 with replies by others at 900 and 1500 gives 1.
     */
    @Query("SELECT COUNT(*) FROM message WHERE workspaceId = :workspaceId AND channelId = :channelId AND threadRootId = :threadId AND author != :userId AND timestampMilli > IFNULL((SELECT threadLastMarkTimestamp FROM message WHERE messageId = :threadId), 0)")
    fun countUnreadThreads(workspaceId: String, channelId: String, threadId: String, userId: String): Int

    /**
     * With a null or empty threadId, channel messages older than timestamp are dropped; otherwise
     * every stored reply of the thread is dropped, whatever its time. The new messages are then
     * inserted with REPLACE, inside the same transaction.
     */
    @Transaction
    suspend fun deleteAndInsertMessages(workspaceId: String, channelId: String, threadId: String?, timestamp: Long, messages: List<MessageEntity>) {
        // Channel messages are cleared by timestamp, thread messages by their thread
        if (threadId.isNullOrEmpty()) {
            deleteChannelMessagesBefore(workspaceId, channelId, timestamp)
        } else {
            deleteThreadMessages(workspaceId, channelId, threadId)
        }
        insertMessages(*messages.toTypedArray())
    }

    /**
     * If the parent row is not stored after the delete, nothing is updated.
     */
    @Transaction
    suspend fun deleteMessageReplyAndUpdateRepliesCount(workspaceId: String, channelId: String, parentId: String) {
        // Runs before the parent is read.
        deleteMessageReplies(channelId, parentId)
        val parent = getThreadReply(parentId)
        parent?.let {
            // reactionCount 3 gives 2, while 1 or a null reactionCount gives 0. The takeIf then
            // passes null for any count of 0 or below.
            val replies = it.message.reactionCount?.minus(1) ?: 0
            val updateValue = ReplyCountUpdate(parentId, replies.takeIf { count -> count > 0 })
            updateReplyCount(updateValue)
        }
    }

    @Transaction
    suspend fun insertReplyMessage(workspaceId: String, message: Message) {
        val threadReply = getThreadReply(message.id)
        // If a row already exists for this id, only deleteMessageReplies runs, and the root's
        // last reply is not updated.
        if (threadReply != null) {
            deleteMessageReplies(message.channelId, message.id)
        } else {
            // With no threadReplyInfo the update targets a row whose messageId is empty, and a
            // null timestamp is written as an empty string.
            val rootId = message.threadReplyInfo?.rootId ?: ""
            val timestamp = message.timestamp ?: ""
            val subtype = message.subtype.takeIf { message.subtype.isNotEmpty() } ?: "text"
            insertReplyRow(workspaceId, message.id, rootId, timestamp, message.timestampMilli, subtype)
        }
    }

    @Query("SELECT COUNT(*) FROM message WHERE workspaceId = :workspaceId AND channelId = :channelId AND threadRootId = :threadId")
    fun countThreadReplies(workspaceId: String, channelId: String, threadId: String): Int

    /**
     * Top-level messages of the channel only, newest first by timestampMilli.
     */
    @Query("SELECT * FROM message WHERE channelId = :channelId AND threadRootId = '' ORDER BY timestampMilli DESC")
    fun observeMessages(channelId: String): Flow<List<MessageEntity>>

    /**
     * A root counts as a thread only when repliesCount is above 0, so a NULL repliesCount leaves
     * the row out. The thread with the most recent reply comes first.
     */
    @Query("SELECT * FROM message WHERE workspaceId = :workspaceId AND repliesCount > 0 ORDER BY threadLastReplyTimestamp DESC")
    fun observeThreads(workspaceId: String): Flow<List<MessageEntity>>

    @Query("SELECT COUNT(*) FROM message WHERE workspaceId = :workspaceId AND threadRootId = :messageId")
    fun countMessagesInThread(workspaceId: String, messageId: String): Int

    @Query("DELETE FROM message WHERE workspaceId = :workspaceId AND channelId = :channelId")
    suspend fun deleteMessageById(workspaceId: String, channelId: String)

    @Query("SELECT * FROM message WHERE messageId = :messageId")
    suspend fun findThreadRoot(messageId: String): app.entities.MessageEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessageRow(message: app.entities.MessageEntity)

    /**
     * Drops the pending copy of a message sent from this device once the stored message arrives.
     */
    @Query("DELETE FROM message WHERE localId = :localId AND messageId != :messageId")
    suspend fun deletePendingMessage(localId: String, messageId: String)

    /**
     * Starts a thread's read mark at its root when the thread has none yet.
     */
    @Query("UPDATE message SET lastMarkTimestamp = timestamp, threadLastMarkTimestamp = timestampMilli WHERE channelId = :channelId AND messageId = :messageId AND threadLastMarkTimestamp IS NULL")
    suspend fun markMessagesRead(channelId: String, messageId: String)

    /**
     * Writes all five content columns together. blocks needs a Room type converter for
     * List<Block>, and a null rootMessageText clears that column.
     */
    @Query("UPDATE message SET text = :text, blocks = :blocks, edited = :edited, replySentToChannel = :replySentToChannel, rootMessageText = :rootMessageText WHERE messageId = :messageId AND workspaceId = :workspaceId")
    suspend fun updateMessageContent(
        messageId: String,
        workspaceId: String,
        text: String,
        blocks: List<com.alrilia.feature.conversation.data.blocks.Block>?,
        edited: Boolean,
        replySentToChannel: Boolean,
        rootMessageText: String?,
    )

    /**
     * Runs block in one transaction.
     */
    @Transaction
    suspend fun saveMessages(block: suspend () -> Unit) = block()

    /**
     * With REPLACE, a clashing row is deleted and the new one inserted, so a stored column that
     * the new entity leaves unset is not kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<app.entities.MessageEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(message: app.entities.MessageEntity)

    /**
     * Matching localIds against messageId finds pending copies, because insertPendingMessage
     * stores localId as the messageId.
     */
    @Query("DELETE FROM message WHERE messageId IN (:localIds)")
    suspend fun deleteByLocalIds(localIds: List<String>)

    @Transaction
    @Query("SELECT * FROM message WHERE messageId = :messageId")
    suspend fun getMessageWithRelations(messageId: String): MessageWithDetails?

    /**
     * A null scheduledTime keeps the stored updateMessageFlag.
     */
    @Query("UPDATE message SET text = :text, updateMessageFlag = IFNULL(:scheduledTime, updateMessageFlag) WHERE messageId = :messageId")
    suspend fun updateMessage(messageId: String, text: String, scheduledTime: Long?)

    /**
     * Stores the pending copy of a message sent from this device; localId is also its messageId
     * until the stored message arrives.
     */
    suspend fun insertPendingMessage(author: String, threadRootId: String, workspaceId: String, localId: String, channelId: String, text: MessageText, subtype: String, timestamp: String, timestampMilli: Long, isScheduled: Boolean) {
        // Because messageId is set to localId, deletePendingMessage can drop this row once a
        // stored copy with a different id arrives. Blocks are stored as JSON from the block
        // adapter, and stay null when the text has none.
        insertMessageRow(
            app.entities.MessageEntity(
                messageId = localId,
                workspaceId = workspaceId,
                channelId = channelId,
                text = text.fallback,
                blocks = text.blocks?.let { BlockListAdapterFactory.createBlockAdapter().toJson(it) },
                author = author,
                timestamp = timestamp,
                timestampMilli = timestampMilli,
                subtype = subtype,
                threadRootId = threadRootId,
                edited = false,
                deleted = false,
                localId = localId,
                authorType = ActorType.USER.name,
            )
        )
    }

    /**
     * The channel's top-level messages and the replies also sent to the channel, or, with a
     * threadRootId, the thread's replies (its root is the thread's header); newest first.
     */
    fun pagingSource(workspaceId: String, channelId: String, threadRootId: String, forceRefresh: Boolean): PagingSource<Int, MessageWithDetails> =
        if (threadRootId.isEmpty()) channelPagingSource(workspaceId, channelId) else threadPagingSource(workspaceId, threadRootId)

    /**
     * Each page holds rows with an empty threadRootId, plus thread replies flagged
     * replySentToChannel.
     */
    @Transaction
    @Query("SELECT * FROM message WHERE workspaceId = :workspaceId AND channelId = :channelId AND (threadRootId = '' OR replySentToChannel = 1) ORDER BY timestampMilli DESC")
    fun channelPagingSource(workspaceId: String, channelId: String): PagingSource<Int, MessageWithDetails>

    @Transaction
    @Query("SELECT * FROM message WHERE workspaceId = :workspaceId AND threadRootId = :threadRootId ORDER BY timestampMilli DESC")
    fun threadPagingSource(workspaceId: String, threadRootId: String): PagingSource<Int, MessageWithDetails>

    /**
     * Emits the message with its relations each time one of their tables changes; null while the
     * message is not stored.
     */
    @Transaction
    @Query("SELECT * FROM message WHERE channelId = :channelId AND messageId = :messageId")
    fun observeMessageWithRelations(channelId: String, messageId: String): Flow<MessageWithDetails?>
}
