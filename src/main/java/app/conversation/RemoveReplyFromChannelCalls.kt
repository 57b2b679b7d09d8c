package app.conversation

import app.database.dao.MessagesDao

/**
 * The stored reply stops showing in the channel: its replySentToChannel flag is cleared, and the
 * root message text it showed there with it. The reply stays in its thread.
 */
internal suspend fun MessagesDao.removeReplyFromChannel(workspaceId: String, channelId: String, repliedMessageId: String) {
    val reply = getThreadReply(repliedMessageId)?.message ?: return
    updateMessageContent(reply.messageId, workspaceId, reply.text, reply.blocks, reply.isEdited, false, null)
}
