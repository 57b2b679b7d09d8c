package app.events.usecase

import app.channel.embedded.MessageEmbedded
import app.channel.update.LastReplyAndMarkReadTimestampsUpdate
import app.channel.update.LastReplyTimestampUpdate

/**
 * Applies a new reply to a thread root: may mark the root read, then writes an update carrying the
 * new last-reply timestamp and reply count.
 */
class UpdateThreadRootMessageCoroutine(
    private val context : MessageEmbedded,
    private val repository: SaveMessageAndUpdateUnreadCountUseCase,
    private val params: SaveMessageAndUpdateUnreadCountUseCase.SaveMessageParams,
    private val activeUserId: String,
    private val countsAsUnread: Boolean
) {

    suspend operator fun invoke(){
        val dao = repository.messagesDao;
        val messageCommon = context.message;
        // A missing reply count counts as 0, so the read mark below also runs for it.
        val currentUnreadCount = messageCommon.repliesCount ?: 0;
        if (currentUnreadCount <= 1) {
            dao.markMessagesRead(messageCommon.channelId, messageCommon.messageId)
        }

        if(params.author == activeUserId){
            // When the author is the active user, the count grows only if countsAsUnread. For
            // example, 3 stays 3 when it is false.
            val updates = LastReplyAndMarkReadTimestampsUpdate(params.threadId, params.timestamp, params.timestampMilli, currentUnreadCount + (if(countsAsUnread) 1 else 0)  )
            dao.insertMessageMentions(updates)
        }else{
            // Every other author always adds one, so 3 becomes 4.
            val updates = LastReplyTimestampUpdate(params.threadId, params.timestamp, params.timestampMilli, currentUnreadCount + 1);
            dao.insertMessageLinks(updates)
        }
    }
}
