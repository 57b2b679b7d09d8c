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
    private val params: SaveMessageAndUpdateUnreadCountUseCase.Params,
    private val threadRootId: String,
    private val countsAsUnread: Boolean
) {

    suspend operator fun invoke(){
        val dao = repository.messagesDao;
        val messageCommon = context.message;
        // A missing position counts as 0, so the read mark below also runs for it.
        val currentUnreadCount = messageCommon.position ?: 0;
        if (currentUnreadCount <= 1) {
            dao.markMessagesRead(messageCommon.channelId, messageCommon.messageId)
        }

        if(params.author == threadRootId){
            // When the author equals threadRootId, the count grows only if countsAsUnread. For
            // example, 3 stays 3 when it is false.
            val updates = LastReplyAndMarkReadTimestampsUpdate(params.threadId, params.timestamp, params.timestampMilli, currentUnreadCount + (if(countsAsUnread) 1 else 0)  )
            dao.insertMessageMentions(updates)
        }else{
            // Every other author always adds one, so 3 becomes 4.
            val updates = LastReplyTimestampUpdate(currentUnreadCount + 1, params.timestampMilli, params.threadId, params.timestamp);
            dao.insertMessageFiles(updates)
        }
    }
}
