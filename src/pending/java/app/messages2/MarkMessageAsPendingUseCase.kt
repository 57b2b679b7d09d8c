/*
 * Marks a message as pending inside one Room transaction, first refreshing its thread's reply data
 * when the message is a reply. For a reply whose root position disagrees with the number of stored
 * replies, it saves a thread membership entry and writes the reply count, updatedAt and timestamp
 * through LastReplyTimestampUpdate. It then sets the message's sync status to PENDING and calls
 * countUnreadMessages with the current time as contextId.
 */
package app.messages2

import org.threeten.bp.Instant
import androidx.room.withTransaction
import app.attachments.SyncStatus
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.AlriliaDatabase
import ui.ChannelDao2
import app.database.dao.MessagesDao
import app.feature.handlers.Either
import app.interactor.UseCase
import app.threads2.ThreadMembershipEntity
import app.messages.MessageWriter
import app.channel.update.LastReplyTimestampUpdate

class MarkMessageAsPendingUseCase(
    val messagesDao: MessagesDao,
    val filesUploadJobDao: ChannelDao2,
    val database: AlriliaDatabase,
    val threadMembershipDao: MessageWriter,
) : UseCase<Unit, MarkMessageAsPendingUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        // All writes commit together; an exception rolls them back and propagates, since this
        // method does not catch it.
        database.withTransaction {
            val threadInfo = messagesDao.getThreadInfo(messageId = params.messageId)
            // A missing thread info or an empty threadRootId skips straight to the status update.
            if (threadInfo != null && threadInfo.message.threadRootId.isNotEmpty()) {
                val threadRootId = threadInfo.message.threadRootId
                val rootMessage = messagesDao.getMessage(messageId = threadRootId)

                val replies = messagesDao.getMessages(parentId = threadRootId)
                // A missing root makes this false, so the update still runs when replies exist.
                // For example, root position 3 with 3 replies skips it, while 4 replies runs it.
                val isRootLatestMessage = rootMessage?.position == replies.size

                // Only update the thread when the root's stored count differs from the replies found.
                if (!isRootLatestMessage && replies.isNotEmpty()) {
                    threadMembershipDao.saveReactions(
                        ThreadMembershipEntity(
                            workspaceId = params.workspaceId,
                            channelId = threadInfo.message.channelId,
                            threadRootId = threadInfo.message.threadRootId,
                            authorId = threadInfo.message.author,
                        ),
                    )
                    messagesDao.insertMessageFiles(
                        LastReplyTimestampUpdate(
                            threadReplyCount = replies.size,
                            threadRootId = threadInfo.message.threadRootId,
                            updatedAt = threadInfo.message.updatedAt,
                            position = threadInfo.message.timestamp,
                        ),
                    )
                }
            }

            // Runs for every message, whether threaded or not.
            filesUploadJobDao.updateStatus(
                messageId = params.messageId,
                status = SyncStatus.PENDING,
            )

            // contextId is the current instant formatted as an ISO-8601 string.
            messagesDao.countUnreadMessages(
                workspaceId = params.workspaceId,
                messageId = params.messageId,
                contextId = Instant.now().toString(),
            )
        }
        // Success is returned only after the transaction has completed without throwing.
        return Either.Success(Unit)
    }

    data class Params(
        val workspaceId: String,
        val messageId: String,
    )
}
