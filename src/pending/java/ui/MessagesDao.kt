/*
 * Declares message storage for channels and threads, with counts, observers and default methods
 * built from its abstract calls. deleteThreadReply removes a reply and rewrites its root's reply
 * count. insertMessagesForChannel clears either the channel from a timestamp or the whole thread
 * before inserting a page. saveThreadReply looks up the thread id as a message: if that message is
 * found it deletes the incoming message, and otherwise it stores a thread root.
 */
package ui

import com.alrilia.feature.conversation.data.Message
import app.entities.MessageEntity
import kotlinx.coroutines.flow.Flow
import queries.MessageDetails
import relations.MessageFileEntity
import relations.MessageMentionEntity
import relations.MessageReplyEntity
import updates.MessageUpdate
import app.threads2.ReplyCountUpdate

interface MessagesDao {
    fun countUnreadMessages(workspaceId: String, channelId: String): Int

    fun countMessagesSince(workspaceId: String, channelId: String, timestamp: Long?): Int

    fun countUnreadThreadMessages(workspaceId: String, channelId: String, userId: String): Int

    fun getChannelReadMessage(workspaceId: String, channelId: String): ChannelReadMessageEntity?

    suspend fun updateReplyCount(update: ReplyCountUpdate)

    // Removes a thread reply and lowers the reply count of its root message.
    suspend fun deleteThreadReply(workspaceId: String, messageId: String, rootId: String) {
        // The delete runs whether or not the root is found, and a missing root leaves no count to
        // update.
        deleteMessage(messageId, workspaceId)
        val root = getMessageDetails(rootId)
        if (root != null) {
            // A repliesCount of 3 becomes 2, and a count of 1 becomes 0. A null count falls back
            // to 0.
            val replyCount = root.message.repliesCount?.minus(1) ?: 0
            // Only positive counts are written, so a result of 0 or below, such as 1 becomes 0 or
            // 0 becomes -1, is stored as null.
            updateReplyCount(ReplyCountUpdate(rootId, if (replyCount > 0) replyCount else null))
        }
    }

    suspend fun markThreadRead(workspaceId: String, channelId: String, threadId: String)

    suspend fun deleteMessagesBefore(workspaceId: String, timestamp: Long)

    fun getMessageWithPosition(workspaceId: String, messageId: String): MessageWithPosition?

    suspend fun clearMessages()

    suspend fun deleteMessagesForWorkspace(workspaceId: String)

    fun observeMessage(messageId: String): Flow<MessageEntity?>

    fun updateMessages(vararg updates: MessageUpdate)

    fun observeThreadMessages(workspaceId: String, channelId: String, threadId: String): Flow<List<MessageEntity>>

    suspend fun runInTransaction(block: suspend () -> Unit)

    suspend fun deleteMessage(messageId: String, workspaceId: String)

    suspend fun clearThreadReplies(workspaceId: String, channelId: String, threadId: String)

    suspend fun deleteMessagesForUser(workspaceId: String, userId: String)

    suspend fun deleteMessagesForChannel(workspaceId: String, channelId: String)

    suspend fun markMessagesRead(workspaceId: String, channelId: String)

    suspend fun clearThreadForMessage(workspaceId: String, messageId: String)

    fun insertMessageFiles(vararg files: MessageFileEntity)

    fun updateMessage(
        workspaceId: String,
        channelId: String,
        messageId: String,
        text: String,
        attachments: String,
        edited: Boolean,
        deleted: Boolean
    )

    fun countMessages(workspaceId: String, channelId: String): Int

    // Clears the stored messages of the channel or thread before inserting the new page.
    suspend fun insertMessagesForChannel(
        workspaceId: String,
        channelId: String,
        threadId: String?,
        timestamp: Long,
        messages: List<MessageEntity>
    ) {
        // A null or empty threadId means a channel page, so the channel's messages from timestamp
        // are removed. Otherwise the whole thread is cleared and timestamp goes unused.
        if (threadId.isNullOrEmpty()) {
            deleteChannelMessagesFrom(workspaceId, channelId, timestamp)
        } else {
            deleteThreadMessages(workspaceId, channelId, threadId)
        }
        // The insert runs after the delete in both branches, so the new page replaces what was
        // cleared, and an empty list only clears.
        insertMessages(*messages.toTypedArray())
    }

    suspend fun insertMessages(vararg messages: MessageEntity)

    suspend fun insertThreadRoot(
        workspaceId: String,
        threadId: String,
        rootId: String,
        authorId: String,
        timestamp: Long,
        type: String
    )

    fun getMessageSummary(messageId: String): MessageSummary?

    suspend fun deleteThread(threadId: String)

    suspend fun getMessageDetails(messageId: String): MessageDetails?

    fun markMessageDeleted(workspaceId: String, messageId: String)

    suspend fun getMessage(messageId: String): MessageEntity?

    suspend fun getMessagesForThread(threadId: String): List<MessageEntity>

    suspend fun insertMessage(message: Message, workspaceId: String)

    fun markMessagesDeleted(workspaceId: String, channelId: String, messageIds: List<String>)

    fun countMessagesByType(type: Int, workspaceId: String, channelId: String): Int

    fun countMessagesByUser(workspaceId: String, channelId: String, userId: String): Int

    fun countUnreadMessagesForUser(workspaceId: String, channelId: String, userId: String, lastReadId: String): Int

    fun insertMessageReplies(vararg replies: MessageReplyEntity)

    fun insertMessageMentions(vararg mentions: MessageMentionEntity)

    suspend fun deleteChannelMessagesFrom(workspaceId: String, channelId: String, timestamp: Long)

    suspend fun deleteThreadMessages(workspaceId: String, channelId: String, threadId: String)

    // If the thread is already stored, the message itself is removed; otherwise the thread root is stored.
    suspend fun saveThreadReply(workspaceId: String, message: Message) {
        // message.threadId is looked up as a message id. If that message exists, the incoming
        // message's own id is deleted and no root is stored.
        if (getMessageDetails(message.threadId) != null) {
            deleteMessage(message.id, workspaceId)
            return
        }
        // A missing root id or author is stored as an empty string, an empty type is stored as
        // "text", and the message's own timestamp becomes the root's timestamp.
        insertThreadRoot(
            workspaceId,
            message.threadId,
            message.threadReplyInfo?.rootId ?: "",
            message.authorId ?: "",
            message.timestamp,
            if (message.type.isEmpty()) "text" else message.type
        )
    }
}
