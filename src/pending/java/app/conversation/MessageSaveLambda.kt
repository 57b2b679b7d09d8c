/*
 * Writes to local storage: when scheduled is true it creates a scheduled-message row, otherwise an
 * empty messageId deletes all of the channel's messages and a non-empty one updates that message.
 */
package app.conversation

import com.alrilia.feature.conversation.data.MessagesRepository

fun MessagesRepository.save(
    messageId: String,
    workspaceId: String,
    channelId: String,
    scheduled: Boolean
): Any? {
    return if (scheduled) {
        scheduledMessagesDao.create(workspaceId, channelId, messageId)
    } else {
        if (messageId.isEmpty()) {
            messagesDao.deleteAll(workspaceId, channelId)
        } else {
            messagesDao.update(workspaceId, channelId, messageId)
        }
    }
}
