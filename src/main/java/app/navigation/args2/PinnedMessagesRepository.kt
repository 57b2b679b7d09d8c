/*
 * Keeps pinned-message state in step between the server and local storage. Fetch, pin and unpin
 * each call the remote API through safeWebRequest, which yields an Either. Only on success does
 * the repository write locally: it inserts fetched messages through MessagesRepository, records a
 * pin in the DAO, or deletes it on unpin. Each of these methods returns the remote Either
 * unchanged, so callers see the network outcome rather than the result of the local write.
 */
package app.navigation.args2

import com.alrilia.core.exception.Failure
import com.alrilia.feature.channel.pinned.models.PinnedMessageInChannelDetails
import com.alrilia.feature.conversation.data.MessagesRepository
import app.feature.handlers.Either
import app.entities.PinnedMessageEntity
import app.annotations2.safeWebRequest
import retrofit2.Retrofit
import app.database.dao.PinnedMessageDao
import ui.BookmarksDao

class PinnedMessagesRepository(
    val retrofit: Retrofit,
    val pinnedMessagesDao: PinnedMessageDao,
    internal val messagesRepository: MessagesRepository
) {
    /**
     * Created on first use, so Retrofit builds the API only when the first request runs.
     */
    private val pinnedMessagesApi: PinnedMessagesApi by lazy { retrofit.create(PinnedMessagesApi::class.java) }

    suspend fun addPinnedMessage(
        messageId: String,
        workspaceUserId: String,
        channelId: String,
        workspaceId: String
    ): Either<Failure, Unit> {
        // Writes the local row without any server call. It always returns Success, and an
        // exception thrown by the DAO propagates to the caller.
        pinnedMessagesDao.insertBookmarks(
            PinnedMessageEntity(
                messageId = messageId,
                workspaceUserId = workspaceUserId,
                channelId = channelId,
                workspaceId = workspaceId
            )
        )
        return Either.Success(Unit)
    }

    suspend fun fetchPinnedMessages(
        workspaceId: String,
        workspaceUserId: String,
        channelId: String
    ): Either<Failure, List<PinnedMessageInChannelDetails>> {
        val response = safeWebRequest {
            pinnedMessagesApi.fetchPinnedMessages(workspaceId, workspaceUserId, channelId)
        }
        // Only the message part of each pinned entry is stored, under the workspace id passed as
        // roomId. A failed fetch leaves local data untouched.
        if (response is Either.Success) {
            messagesRepository.insertMessages(
                roomId = workspaceId,
                messages = response.value.map { it.message }
            )
        }
        return response
    }

    suspend fun pinMessage(
        workspaceId: String,
        workspaceUserId: String,
        channelId: String,
        messageId: String
    ): Either<Failure, Unit> {
        val response = safeWebRequest {
            pinnedMessagesApi.pinMessage(
                workspaceId = workspaceId,
                channelId = channelId,
                workspaceUserId = workspaceUserId,
                messageId = messageId
            )
        }
        // A failed request writes nothing locally, so the pin table gains only rows the server
        // accepted. The Either returned by addPinnedMessage is ignored.
        when (response) {
            is Either.Success -> addPinnedMessage(
                messageId = messageId,
                workspaceUserId = workspaceUserId,
                channelId = channelId,
                workspaceId = workspaceId
            )
            is Either.Failure -> Unit
        }
        return response
    }

    /**
     * workspaceUserId is not passed to the delete. Only message, channel and workspace ids select
     * what is removed.
     */
    suspend fun removePinnedMessage(
        messageId: String,
        channelId: String,
        workspaceId: String
    ): Either<Failure, Unit> {
        pinnedMessagesDao.deleteBookmark(
            messageId = messageId,
            channelId = channelId,
            workspaceId = workspaceId
        )
        return Either.Success(Unit)
    }

    suspend fun unpinMessage(
        workspaceId: String,
        workspaceUserId: String,
        channelId: String,
        messageId: String
    ): Either<Failure, Unit> {
        val response = safeWebRequest {
            pinnedMessagesApi.unpinMessage(
                workspaceId = workspaceId,
                channelId = channelId,
                workspaceUserId = workspaceUserId,
                messageId = messageId
            )
        }
        // Mirrors pinMessage: the local row is removed only after the server confirms the unpin,
        // and the local result is discarded.
        when (response) {
            is Either.Success -> removePinnedMessage(
                messageId = messageId,
                channelId = channelId,
                workspaceId = workspaceId
            )
            is Either.Failure -> Unit
        }
        return response
    }
}
