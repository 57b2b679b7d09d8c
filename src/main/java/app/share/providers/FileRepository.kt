/*
 * Connects the files and messages web APIs to local storage. Remote calls go through
 * safeWebRequest and return an Either. On success the results are stored through filesDao or
 * messagesRepository, and on failure the result goes back to the caller. setFileSavedTimestamp
 * falls back to fetchFile when a file is not stored locally. shareFileToChannel posts a channel
 * message that references a single file by its id.
 */
package app.share.providers

import app.annotations2.safeWebRequest
import com.alrilia.feature.files.api.model.RemoteFile
import app.feature.handlers.Either
import app.files.api.FilesApi
import app.database.dao.FilesDao
import app.database.dao.OutboxDao
import app.messages2.MessageApi
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Retrofit
import retrofit2.create

class FileRepository(
    retrofit: Retrofit,
    val filesDao: FilesDao,
    val filesUploadJobDao: OutboxDao,
    private val messagesRepository: MessagesRepository,
)
{
    /**
     * Both API clients are built only the first time they are used.
     */
    internal val filesApi by lazy { retrofit.create<FilesApi>() }
    private val messagesApi by lazy { retrofit.create<MessageApi>() }

    private suspend fun uploadFiles(files: List<RemoteFile>, workspaceId: String? = null)
    {
        // An empty list returns without any database write.
        if (files.isEmpty()) return
        filesDao.insertFromPayload(workspaceId = workspaceId, filesPayload = files)
    }

    suspend fun fetchFile(workspaceId: String, fileId: String): Either<Failure, Unit>
    {
        return when (val result = safeWebRequest { filesApi.getFile(workspaceId, fileId) }) {
            is Either.Failure -> result
            is Either.Success -> {
                // The fetched file is stored without a workspace id, because the optional argument
                // keeps its default.
                uploadFiles(listOf(result.value))
                Either.Success(Unit)
            }
        }
    }

    suspend fun setFileSavedTimestamp(fileId: String, workspaceId: String, timestampLocal: Long?)
    {
        val localFile = filesDao.findById(fileId)
        if (localFile != null)
        {
            // A file that is already stored only has its status updated, and the timestamp may be
            // null.
            filesDao.updateFileStatus(fileId, workspaceId, timestampLocal)
        }
        else
        {
            // Not stored locally yet: load it from the server instead
            fetchFile(workspaceId, fileId)
        }
    }

    suspend fun shareFileToChannel(
        workspaceId: String,
        workspaceUserId: String,
        channelId: String,
        fileId: String,
        text: MessageText,
    ): Either<Failure, Unit>
    {
        // The request sends the fallback text, the rich blocks and a one-element list of file ids,
        // so the file is attached to the new message.
        val message = safeWebRequest {
            messagesApi.sendChannelMessage(
                MessageTextWithFiles(
                    text = text.fallback,
                    blocks = text.blocks,
                    files = listOf(fileId)
                ),
                workspaceId,
                channelId,
                workspaceUserId
            )
        }

        // Any send failure is reported as Failure.ConflictFailure, and the underlying failure is dropped.
        return when (message) {
            is Either.Failure -> Either.Failure(Failure.ConflictFailure)
            is Either.Success -> {
                // The message returned by the server is stored before success is reported.
                messagesRepository.insertMessages(
                    workspaceId,
                    listOf(message.value)
                )
                Either.Success(Unit)
            }
        }
    }
}
