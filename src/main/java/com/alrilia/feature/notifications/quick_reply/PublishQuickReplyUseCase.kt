/*
 * Sends a quick reply typed into a notification and mirrors it in local storage. execute looks up
 * credentials, picks a local message id that sorts after the conversation's latest message, stores
 * a pending row and refreshes the notification, then hands off to publishWithRetry.
 * publishWithRetry calls the API with growing delays, refreshes the token once on UpgradeRequired,
 * and on success writes the server's message row. Afterwards execute marks the pending row failed
 * or sets it to the returned subtype. The hasRetried flag is instance state that outlives a single
 * call.
 */
package com.alrilia.feature.notifications.quick_reply

import app.annotations2.RetryWebRequestBlock
import app.annotations2.WebRequestResultBlock
import app.annotations2.safeWebRequest
import app.entities.MessageEntity
import app.feature.handlers.Either
import app.interactor.UseCase
import notifications.NotificationSync
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.toDisplayMessage
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.MessagesRepository
import credentials.CredentialsRepository
import credentials.RefreshTokenUseCase
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import quickreply.QuickReplyApi
import quickreply.SendQuickReplyResultLambda
import java.sql.Date
import ids.TimestampId
import org.threeten.bp.Instant
import app.calls.scope.DateTimeUtils

class PublishQuickReplyUseCase(
    private val quickReplyRepository: CredentialsRepository,
    private val messagesRepository: MessagesRepository,
    val quickReplyApi: QuickReplyApi,
    private val workspaceContext: WorkspacePreferences,
    private val notificationsManager: NotificationSync,
    private val retryNotifier: RefreshTokenUseCase,
    private val clock: MessageTextFormatter,
) : UseCase<Message, PublishQuickReplyUseCase.Params>() {

    /**
     * Set on the first token refresh and never cleared in this class, so each instance refreshes
     * at most once in its lifetime; this is also what stops publishWithRetry from recursing more
     * than once.
     */
    private var hasRetried = false

    override suspend fun execute(params: Params): Either<Failure, Message> {
        // A missing credential record or a missing user id ends the call before any row is stored
        // or any notification is touched.
        val creds = quickReplyRepository.getCredentials(params.workspaceId)
            ?: return Either.Failure(Failure.TooManyRequests)
        val currentUserId = creds.userId
            ?: return Either.Failure(Failure.PaymentRequired)

        val lastTimestamp = messagesRepository.messagesDao
            .getLatestTimestamp(params.channelId, params.threadId) ?: 0L
        val now = DateTimeUtils.currentEpochMillis()
        // Keep the new message at least one second after the latest one in the conversation
        val timestampMilli = if (now > lastTimestamp + 1000) now else lastTimestamp + 1000
        // This one string serves as the row's messageId and localId and as the payload's pLocalId,
        // linking the pending row, its later status updates and the server's row.
        val timestamp = TimestampId(Date(timestampMilli)).asString()

        val file = MessageTextWithFiles(
            text = params.text,
            blocks = null,
            files = emptyList(),
            pLocalId = timestamp,
            retryNum = 0,
        )

        val requestId = workspaceContext.requestId
        val type = MessageType.text
        val messageText = params.text.trim()
        // The wall-clock ISO string is stored as the row's timestamp, separate from
        // timestampMilli, which may have been pushed forward above.
        val localId = Instant.now().toString()
        val messageType = type.name
        val threadId = params.threadId ?: ""

        // Blank text skips the pending row, but the notification below is still refreshed before
        // ServiceUnavailable is returned.
        val showEmptyMsg = params.text.isBlank()
        if (!showEmptyMsg) {
            messagesRepository.messagesDao.insertMessageRow(
                MessageEntity(
                    messageId = timestamp,
                    workspaceId = params.workspaceId,
                    channelId = params.channelId,
                    text = messageText,
                    blocks = null,
                    author = currentUserId,
                    timestamp = localId,
                    timestampMilli = timestampMilli,
                    subtype = MessageType.pending.name,
                    threadRootId = threadId,
                    edited = false,
                    deleted = false,
                    localId = timestamp,
                    authorType = "WORKSPACE_USER",
                )
            )
        }

        // timestampMilli doubles as the notification id; text is passed as null.
        notificationsManager.showNotification(
            notificationId = timestampMilli,
            workspaceId = params.workspaceId,
            channelId = params.channelId,
            messageId = timestamp,
            threadId = params.threadId,
            text = null,
        )
        if (params.text.isBlank()) {
            return Either.Failure(Failure.ServiceUnavailable)
        }
        val apiResult = publishWithRetry(
            file = file,
            workspaceId = params.workspaceId,
            channelId = params.channelId,
            threadId = params.threadId,
            userId = currentUserId,
            token = creds.token,
            requestId = requestId,
        )

        // A failure from the retry loop or from the token refresh flips the pending row to failed,
        // found by the same timestamp id.
        if (apiResult is Either.Failure) {
            messagesRepository.messagesDao.updateMessageStatus(params.workspaceId, timestamp, MessageType.failed.name)
            return apiResult
        }

        // Only a Success can reach this point after the check above.
        val response = (apiResult as Either.Success).value
        // The server's subtype replaces pending; an empty subtype falls back to the name of
        // MessageType.text.
        messagesRepository.messagesDao.updateMessageStatus(params.workspaceId, timestamp, response.subtype.ifEmpty { messageType })

        return apiResult
    }

    private suspend fun publishWithRetry(
        file: MessageTextWithFiles,
        workspaceId: String,
        channelId: String,
        threadId: String?,
        userId: String,
        token: String,
        requestId: String,
    ): Either<Failure, Message> {
        // The counter starts at 0 and is passed to every attempt as its attempt number.
        val retryCount = Ref.IntRef()

        val lambda = SendQuickReplyResultLambda(
            file, this, threadId,
            workspaceId, channelId, userId, token, requestId,
        )
        var result = safeWebRequest { lambda(retryCount.element) }

        // Retry up to 3 times with a growing delay, then refresh the token once on UpgradeRequired
        while (true) {
            when (result) {
                is Either.Failure -> {
                    // Attempts run with counts 0, 1, 2 and 3, so at most four calls are made per
                    // token before this branch decides.
                    if (retryCount.element >= 3) {
                        // Only UpgradeRequired, and only the first time on this instance, earns a
                        // refresh; any other error is returned as it is.
                        if (result.error != Failure.UpgradeRequired || hasRetried) {
                            return result
                        }
                        hasRetried = true
                        val refreshResult = retryNotifier.run(
                            RefreshTokenUseCase.Params(workspaceId = workspaceId),
                        )
                        if (refreshResult is Either.Failure) {
                            return Either.Failure(refreshResult.error)
                        }
                        val newToken = (refreshResult as Either.Success).value.token
                        // The recursion restarts the counter at 0 with the new token; because
                        // hasRetried is now true, another UpgradeRequired after those attempts is
                        // returned.
                        return publishWithRetry(
                            file, workspaceId, channelId, threadId,
                            userId, newToken, requestId,
                        )
                    }
                    retryCount.element += 1
                    // The delays are 500, 1000 and 1500 ms before attempts 1 to 3, which adds up
                    // to 3 seconds.
                    delay((retryCount.element * 500).toLong())
                    result = safeWebRequest { lambda(retryCount.element) }
                }

                is Either.Success -> {
                    val response = (result as Either.Success).value
                    // The response is converted using the local id, and the row is inserted before
                    // execute updates that id's status.
                    val displayMessage = response.toDisplayMessage(file.pLocalId, clock)
                    messagesRepository.messagesDao.insertMessageRow(displayMessage)
                    return result
                }
            }
        }
    }

    /**
     * A null threadId means a top-level reply and is stored as an empty threadRootId.
     */
    data class Params(
        val workspaceId: String,
        val channelId: String,
        val threadId: String?,
        val text: String,
    )
}
