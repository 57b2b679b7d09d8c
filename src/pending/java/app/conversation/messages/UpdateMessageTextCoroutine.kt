/*
 * Edits a message's text on the server by wrapping the new content as MessageTextWithFiles and
 * running the update through safeWebRequest.
 */
package app.conversation.messages

import app.conversation.UpdateMessageTextSuspendLambda
import app.injection.safeWebRequest
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.MessagesViewModel
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import result.Result

/**
 * With no workspace id it returns Result.Failure(Failure.UnknownFailure) without any request.
 * Otherwise the update carries the fallback text and blocks with an empty file list.
 */
suspend fun MessagesViewModel.updateMessageText(messageId: String, channelId: String, content: MessageText): Result<Unit, Failure> =
    messagesRepository.workspaceContext.workspaceId()?.let { workspaceId ->
        safeWebRequest(
            UpdateMessageTextSuspendLambda(
                messagesRepository, workspaceId, messageId, channelId,
                MessageTextWithFiles(content.fallback, content.blocks, listOf(), channelId)
            )
        )
    }
    ?: Result.Failure(Failure.UnknownFailure)
