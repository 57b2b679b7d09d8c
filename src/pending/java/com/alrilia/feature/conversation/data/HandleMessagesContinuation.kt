/*
 * Writes the outcome of a message fetch into local storage, choosing one of three paths from the
 * constructor flags. With previews, only preview entities are inserted. Otherwise removed IDs are
 * deleted, and messages are either replaced for the channel or thread or simply inserted. Every
 * path ends by passing the raw messages to storeHandledMessages.
 */
package com.alrilia.feature.conversation.data

import app.calls.scope.DateTimeUtils
import app.entity.MessageEntity
import app.entity.WorkspaceUserMessageEntity

class HandleMessagesContinuation(
    private val hasPreviews: Boolean,
    private val repository: MessagesRepository,
    private val previewEntities: List<WorkspaceUserMessageEntity>,
    private val channelId: String?,
    private val updateMessages: Boolean,
    private val workspaceId: String,
    private val threadId: String?,
    private val messageEntities: List<MessageEntity>,
    private val messages: List<Message>,
    private val removedIds: List<String>,
) {
    suspend operator fun invoke() {
        // The preview path skips all message table changes, even when removedIds or
        // messageEntities are non-empty.
        if (hasPreviews) {
            repository.attachmentDao.insertAttachments(
                *previewEntities.toTypedArray(),
            )
        } else {
            // Removal needs a channel; with a null channelId, removedIds are ignored.
            channelId?.let {
                repository.messagesDao.deleteMessagesByIds(
                    workspaceId = workspaceId,
                    channelId = it,
                    messagesIds = removedIds,
                )
            }
            // A null channelId falls through to the plain insert even when updateMessages is true.
            if (updateMessages && channelId != null) {
                repository.messagesDao.deleteAndInsertMessages(
                    workspaceId,
                    channelId,
                    threadId,
                    DateTimeUtils.shiftToDefaultZone(10L),
                    messageEntities,
                )
                // Only a full channel refresh (no thread) clears the channel's related data
                if (threadId.isNullOrEmpty()) {
                    // Read before the deletes below and passed to deleteFilesByIds as its ID list.
                    val scheduledMessageIds =
                        repository.scheduledMessageDao.getScheduledMessageIds(channelId)
                    repository.threadBatchApi.deleteThreads(channelId)
                    repository.reactionsDao.deleteReactionsForMessage(workspaceId, channelId)
                    repository.secondaryAttachmentDao.deleteAttachmentsForMessage(channelId)
                    repository.recordDao.deleteRecord(channelId)
                    repository.linkPreviewRepository.linkPreviewDao.deleteForChannel(channelId)
                    repository.filesDao.deleteFilesByIds(channelId, scheduledMessageIds)
                    repository.messageReminderDao.deleteReminder(channelId)
                    repository.chatDao.deleteChat(channelId)
                }
            } else {
                // Inserts without clearing existing rows first.
                repository.messagesDao.insertMessages(*messageEntities.toTypedArray())
            }
        }
        repository.storeHandledMessages(workspaceId, messages)
    }
}
