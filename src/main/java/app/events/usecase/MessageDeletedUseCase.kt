/*
 * Applies a message-deleted event to local storage. execute runs every step inside the block given
 * to messagesDao.saveMessages. It first decides how to treat the message row itself, using
 * Params.threadId to tell a channel message from a thread reply. It then removes or updates the
 * data tied to messageId in the other stores, and returns Result.Success once the block returns.
 */
package app.events.usecase

import app.database.dao.PreviewMessageDao
import app.database.dao.ChatDao
import app.database.dao.FilesDao
import app.database.dao.MessageReminderDao
import app.database.dao.MessagesDao
import app.database.dao.OutboxDao
import app.database.dao.PinnedMessageDao
import app.database.dao.ReactionsDao
import app.database.dao.SecondaryAttachmentDao
import app.database.dao.StoreDao
import app.database.query.ThreadApi
import app.di.modules.FilePreviewGateway
import app.link_preview.LinkPreviewRepository
import app.network.api.ChannelRemoteSource
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class MessageDeletedUseCase(
    private val messagesDao: MessagesDao,
    private val filesDao: FilesDao,
    private val filesUploadJobDao: OutboxDao,
    private val filesPreviewDao: ChannelRemoteSource,
    private val threadsDao: ThreadApi,
    private val callsDao: ChatDao,
    private val filePreviewRepository: FilePreviewGateway,
    private val messagesRepository: MessagesRepository,
    private val messageReminderDao: MessageReminderDao,
    private val secondaryAttachmentDao: SecondaryAttachmentDao,
    private val reactionsDao: ReactionsDao,
    private val pinnedMessagesDao: PinnedMessageDao,
    private val previewMessageDao: PreviewMessageDao,
    private val savedItemsDao: StoreDao,
    private val linkPreviewRepository: LinkPreviewRepository
) : UseCase<Unit, MessageDeletedUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> =
        params.run {
            messagesDao.saveMessages {
                // Both ids go through getThreadReply. The branch below runs only if either lookup
                // finds a row, while the cleanup after it runs whether or not anything was found.
                val message = messagesDao.getThreadReply(messageId)
                val threadMessage = messagesDao.getThreadReply(threadId)

                if (message != null || threadMessage != null) {
                    // A blank thread id means the deleted message is not a thread reply
                    if (threadId.isBlank()) {
                        // When message is null this value is null too, so a blank threadId with
                        // only threadMessage found still takes the delete branch.
                        val messageReplies = message?.message?.reactionCount

                        // A null count deletes the stored replies and then the message. A non-null
                        // count, even zero, keeps the row and takes the else branch.
                        if (messageReplies == null) {
                            messagesDao.deleteMessageReplies(channelId, messageId)
                            messagesDao.deleteMessagesForChannel(channelId, messageId)
                        } else {
                            messagesDao.countMessagesInThread(workspaceId, messageId)
                            threadsDao.updateThreadTitle(workspaceId, messageId)

                            // The row is kept, but its content is set to an empty string and the
                            // remaining arguments are passed as fixed values.
                            messagesDao.updateMessageContent(
                                messageId, workspaceId, "", null,
                                true, false, null
                            )

                            messagesDao.markMessagesRead(messageId, workspaceId)
                        }
                    } else {
                        // A thread reply is removed by its message, channel and thread ids, and
                        // onThreadReplyDeleted is then called with the thread, channel and
                        // workspace ids.
                        messagesDao.deleteMessage(messageId, channelId, threadId)
                        messagesRepository.onThreadReplyDeleted(threadId, channelId, workspaceId)
                    }
                }

                // Preview ids are read before any cleanup call so they can be handed to
                // filePreviewRepository.deleteFiles further down.
                val fileIDs = filesPreviewDao.fetchFilePreviews(messageId).map { it.id }

                // Each call below is keyed on messageId, and some are also scoped by channel or
                // workspace. Several take the id wrapped in a one-element list or array.
                filesDao.deleteFilesForMessage(messageId)
                filesUploadJobDao.deleteOutboxItemById(messageId)
                callsDao.clearChat(messageId)
                filePreviewRepository.deleteFiles(fileIDs)
                messageReminderDao.deleteRemindersByIds(mutableListOf<String?>(messageId))
                secondaryAttachmentDao.deleteAttachmentsForMessages(listOf(messageId))
                reactionsDao.deleteReactionsForMessages(workspaceId, listOf(messageId))
                // Pinned-message data goes through an update call rather than a delete.
                pinnedMessagesDao.updatePinnedMessage(messageId, channelId, workspaceId)
                previewMessageDao.deleteAttachments(messageId, workspaceId)
                savedItemsDao.deleteSnapshots(arrayOf(messageId))
                linkPreviewRepository.linkPreviewDao.deleteLinkPreviewsByMessageId(messageId)
            }
            Result.Success(Unit)
        }

    /**
     * threadId is blank when the message is not a thread reply.
     */
    data class Params(
        val messageId: String,
        val workspaceId: String,
        val channelId: String,
        val threadId: String
    )
}
