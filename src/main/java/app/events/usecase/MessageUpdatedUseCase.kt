/*
 * Applies an edited-message event to local storage: it rewrites the stored message content,
 * refreshes call metadata when the event carries any, and replaces the message's attached files.
 * The steps run in a fixed order, and each step only writes, except the call step, which reads the
 * stored message to find its channel. Success is returned once every step has finished, because no
 * step here builds a Failure.
 */
package app.events.usecase

import app.database.dao.ChatDao
import app.database.dao.FilesDao
import app.database.dao.MessagesDao
import app.di.modules.FilePreviewGateway
import app.files.RemoteFileEntity
import app.network.api.ChannelRemoteSource
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.model.CallMetaDto
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.events.events.NewFile
import result.Result

class MessageUpdatedUseCase(
    private val messagesDao: MessagesDao,
    private val filesDao: FilesDao,
    private val callsDao: ChatDao,
    private val filesPreviewDao: ChannelRemoteSource,
    private val filesPreviewRepository: FilePreviewGateway,
) : UseCase<Unit, MessageUpdatedUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        val messageId = params.messageId
        val workspaceId = params.workspaceId
        messagesDao.updateMessageContent(
            messageId,
            workspaceId,
            params.newText.fallback,
            params.newText.blocks,
            params.edited,
            params.replySentToChannel,
            params.rootMessageText,
        )

        // Only when rootMessageText is present is the fallback text also written through
        // updateMessageText; when it is null, only the content update above is applied.
        if (params.rootMessageText != null) {
            messagesDao.updateMessageText(
                workspaceId,
                messageId,
                params.newText.fallback,
            )
        }

        params.callDto?.let { callDto ->
            val message = messagesDao.getLatestMessage(messageId)
            if (message != null) {
                val entity =
                    callDto.toCallMetaRequest(messageId, workspaceId, message.channelId)
                callsDao.upsertChat(entity)
                callsDao.upsertChats(callDto.toParticipantRequests(messageId, workspaceId))
            }
        }

        // Entities and ids are collected in one pass over params.files, so each entity has the
        // matching id at the same position; an empty files list marks every old preview id for
        // deletion below.
        val fileEntities = mutableListOf<RemoteFileEntity>()
        val ids = mutableListOf<String>()
        params.files.forEach { newFile ->
            fileEntities.add(
                newFile.toRemoteFileEntity(
                    workspaceId,
                    messageId,
                    params.channelId
                )
            )
            ids.add(newFile.fileId)
        }

        filesPreviewDao.syncPreviews {
            val oldFileIds = filesPreviewDao.fetchFilePreviews(messageId).map { it.id }
            // Old preview ids that are not among the incoming ids are passed for deletion, e.g.
            // old [a, b] and new [b, c] give [a].
            val filesToDelete = oldFileIds - ids.toSet()
            // The new file rows are written before the stale ids are deleted, and both steps run
            // inside the same syncPreviews block as the read of the old ids.
            filesDao.replaceRemoteFilesForMessage(messageId, fileEntities)
            filesPreviewRepository.deleteFiles(filesToDelete)
        }
        return Result.Success(Unit)
    }

    data class Params(
        val workspaceId: String,
        val messageId: String,
        val newText: MessageText,
        val files: List<NewFile>,
        val edited: Boolean,
        val replySentToChannel: Boolean,
        val rootMessageText: String?,
        val callDto: CallMetaDto?,
        val channelId: String?,
    )
}
