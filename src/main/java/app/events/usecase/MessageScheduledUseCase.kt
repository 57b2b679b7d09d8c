/*
 * Applies one scheduled-message event to local storage. A type equal to the deleted flag removes
 * the stored scheduled message by id. Any other type builds a ScheduledMessageEntity from the
 * params, inserts it, and then replaces the file records linked to the same scheduledMessageId.
 * The only return is Result.Success.
 */
package app.events.usecase

import app.database.dao.FilesDao
import app.entity.ScheduledMessageEntity
import app.events.EventFlag
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.events.events.NewFile
import app.usecase.UseCase
import result.Result

class MessageScheduledUseCase(
    private val messagesRepository: MessagesRepository,
    private val filesDao: FilesDao,
) : UseCase<Unit, MessageScheduledUseCase.Params>() {

    data class Params(
        val type: String,
        val scheduledMessageId: String,
        val text: String,
        val author: String,
        val blocks: List<Block>?,
        val sendAt: Long,
        val workspaceId: String,
        val channelId: String,
        val files: List<NewFile>,
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        /**
         * Any other type, including an unknown one, goes down the insert branch.
         */
        val isDeleted = params.type == EventFlag.SCHEDULED_MESSAGE_DELETED.value
        if (isDeleted) {
            // Only the message row is removed on this branch; filesDao is not called.
            messagesRepository.scheduledMessageDao.deleteScheduledMessage(params.scheduledMessageId)
        } else {
            val scheduledMessageEntity =
                ScheduledMessageEntity(
                    scheduledMessageId = params.scheduledMessageId,
                    text = params.text,
                    author = params.author,
                    blocks = params.blocks,
                    sendAt = params.sendAt,
                    workspaceId = params.workspaceId,
                    channelId = params.channelId
                )
            messagesRepository.scheduledMessageDao.insertScheduledMessages(scheduledMessageEntity)
            // Each NewFile becomes a remote file entity tied to the workspace, the channel and the
            // scheduled message id.
            val files = params.files.map { it.toRemoteFileEntity(params.workspaceId, params.scheduledMessageId, params.channelId) }
            // Runs after the message insert and is keyed by the same scheduledMessageId.
            filesDao.replaceRemoteFilesForMessage(params.scheduledMessageId, files)
        }
        return Result.Success(Unit)
    }
}
