package app.di.messages

import app.annotations2.safeWebRequest
import app.annotations2.toFailure
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

/**
 * Deletes the scheduled message [scheduledMessageId] on the server; [deleteFiles] says whether its
 * files go with it. A successful reply has no body, so any 2xx reply is a success.
 */
suspend fun MessagesRepository.deleteScheduledMessage(
    workspaceId: String,
    userId: String,
    scheduledMessageId: String,
    deleteFiles: Boolean,
): Result<Failure, Unit> = try {
    val response = scheduledMessagesApi.deleteScheduledMessage(workspaceId, userId, scheduledMessageId, deleteFiles)
    if (response.isSuccessful) Result.Success(Unit) else Result.Failure(toFailure(response))
} catch (e: java.io.IOException) {
    Result.Failure(Failure.NoNetworkFailure)
}

/**
 * Asks the server to send the scheduled message [scheduledMessageId] now; the reply is the posted
 * message.
 */
suspend fun MessagesRepository.sendScheduledMessage(
    workspaceId: String,
    userId: String,
    scheduledMessageId: String,
): Result<Failure, Message> =
    safeWebRequest { scheduledMessagesApi.sendScheduledMessageNow(workspaceId, userId, scheduledMessageId) }
        .fold({ Result.Failure(it) }, { message -> message?.let { Result.Success(it) } ?: Result.Failure(Failure.EmptyResultFailure) })

/**
 * Removes the stored row of the scheduled message [scheduledMessageId].
 */
suspend fun MessagesRepository.deleteScheduledMessage(scheduledMessageId: String) =
    removeScheduledMessage(scheduledMessageId)
