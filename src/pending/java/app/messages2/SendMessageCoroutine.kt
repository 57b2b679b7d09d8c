/*
 * Records an outgoing message before delivery. It moves the parent draft's uploads to the new
 * message and inserts a pending message row. For thread replies it also syncs the thread, saves
 * the sender's thread membership and updates the root's reply count and last-reply time. Top-level
 * messages stop after the insert.
 */
package app.messages2

import app.attachments.SyncStatus
import app.channel.update.LastReplyTimestampUpdate
import app.entities.MessageEntity
import app.threads2.ThreadMembershipEntity
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.data.blocks.BlockAdapter

suspend fun MessagesRepository.sendMessageBody(
    parentMessageId: String?,
    userId: String,
    threadId: String?,
    messageId: String,
    conversationId: String,
    text: MessageText,
    parentDraftId: String?,
    clientId: String,
    timestamp: Long,
    isEdited: Boolean,
) {
    // Move the pending uploads of the draft over to the message being sent
    parentMessageId?.let { draftsDao.getDraftCount(userId, it) }?.let { draftWithContent ->
        filesUploadJobDao.updateStatus(draftWithContent.draft.draftId, SyncStatus.PENDING)
        filesUploadJobDao.updateMessageId(messageId, draftWithContent.draft.draftId)
        filesDao.updateThumbnail(messageId, draftWithContent.draft.draftId)
    }

    // Fetched once, before the insert, and reused for editedText and the reply count; null when
    // there is no thread.
    val repliedTo = threadId?.let { messagesDao.getThreadInfo(it) }

    // The row starts as pending and newly created, with trimmed text; a null threadId is stored as
    // an empty string.
    val message = MessageEntity(
        messageId = messageId,
        userId = userId,
        channelId = conversationId,
        message = text.text.trim(),
        messageBlocks = BlockAdapter.toJson(text.blocks),
        parentDraftId = parentDraftId,
        clientId = clientId,
        postedTimestamp = timestamp,
        editedTimestamp = null,
        deliveryStatus = "pending",
        threadId = threadId ?: "",
        isSavedForLater = false,
        isFollowed = false,
        permalink = null,
        type = null,
        attachmentsPublicUrls = null,
        senderId = null,
        idWithinService = messageId,
        isNewlyCreated = true,
        isEdited = isEdited,
        editedText = if (isEdited) repliedTo?.message?.text else null,
        postAs = "WORKSPACE_USER",
        isReminder = false,
        reminderId = null,
        writtenFrom = parentMessageId,
    )

    messagesDao.insertMessages(message)

    // A null or blank thread id means a top-level message, so the thread steps below are skipped.
    if (threadId.isNullOrBlank()) {
        return
    }
    this.syncMessages(threadId, true)

    val membership = ThreadMembershipEntity(
        userId = userId,
        channelId = conversationId,
        rootMessageId = threadId,
        draftId = parentDraftId,
    )
    threadsMembershipDao.saveReactions(membership)

    // The reply count is the root's stored position plus one, e.g. position 4 gives 5, and missing
    // thread info gives 1.
    val timestampUpdate = LastReplyTimestampUpdate(
        replyCount = (repliedTo?.message?.position ?: 0) + 1,
        reactionsTimestamp = timestamp,
        channelId = conversationId,
        messageId = threadId,
    )

    messagesDao.updateLastReplyTimestamps(arrayOf(timestampUpdate))
}
