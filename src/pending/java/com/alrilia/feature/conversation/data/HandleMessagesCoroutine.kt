/*
 * Stores a fetched batch of messages by one of three write paths chosen from the flags passed in.
 * Preview calls save only preview rows. Other calls mark deletions, then insert either per channel
 * for followed channels or in bulk. Components are written last.
 */
package com.alrilia.feature.conversation.data

import app.calls.scope.DateTimeUtils
import app.entities.MessageEntity
import app.entities.WorkspaceMessageEntity
import conversation.integrations.loadMenu

suspend fun MessagesRepository.handleMessagesCoroutine(previewOnly: Boolean,
                                                       previews: List<WorkspaceMessageEntity>,
                                                       channelId: String?,
                                                       workspaceId: String,
                                                       threadId: String?,
                                                       isFollowing: Boolean,
                                                       entities: List<MessageEntity>,
                                                       messages: List<Message>,
                                                       deletedIds: List<String>) {
    // Preview mode writes only the preview table, so channelId, deletedIds and entities go unused
    // here.
    if (previewOnly) {
        previewMessageDao.insertMembers(*previews.toTypedArray())
    } else {
        // This step needs a channel id; when channelId is null, deletedIds are ignored.
        channelId?.let { messagesDao.markMessagesDeleted(workspaceId, it, deletedIds) }
        // Both conditions must hold; a followed batch without a channel falls through to the plain
        // insert below.
        if (isFollowing && channelId != null) {
            messagesDao.insertMessagesForChannel(
                workspaceId, channelId, threadId, DateTimeUtils.shiftToDefaultZone(10),
                entities
            )

            // outside a thread, prune the channel's stored data
            if (threadId.isNullOrEmpty()) {
                // This value is computed once and passed to every time-based call below, so they
                // all share the same cutoff.
                val timeToDelete = DateTimeUtils.shiftToDefaultZone(30)
                val arrCancelledMessageIds = scheduledMessageDao.deleteChannel(channelId)
                val obsoleteDraftIds = draftsDao.getDraftIds(channelId)
                threadsMembershipDao.deleteAttachments(channelId)
                reactionsDao.deleteReactionsBefore(channelId, timeToDelete)
                secondaryAttachmentDao.updateTimestamp(channelId, timeToDelete)
                linkPreviewRepository.linkPreviewDao.deleteBefore(channelId, timeToDelete)
                // The ids from the scheduled-message and draft lookups above are merged into one
                // list for this call.
                filesDao.deleteOlderThan(channelId, obsoleteDraftIds + arrCancelledMessageIds, timeToDelete)
                messageReminderDao.updateCount(channelId, timeToDelete)
                callsDao.deleteFilesForMessage(channelId)
                integrationsDao.loadMenu(channelId)
                affectedUsersDao.deleteByChannel(channelId)
            }
        } else {
            messagesDao.insertMessages(*entities.toTypedArray())
        }
    }
    // This runs after every branch, the preview branch included.
    insertMessagesComponents(workspaceId, messages)
}
