/*
 * Deletes a scheduled message through the repository and can optionally turn its content back into
 * a draft. The save flag reaches the repository negated. The draft update runs only when the
 * deletion succeeds, and the deletion result is returned unchanged.
 */
package app.di.messages

import app.conversation.UpdateDraftMessageUseCase
import app.files.RemoteFileEntity
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class ScheduledMessageDeleteUseCase(
    private val messagesRepository: MessagesRepository,
    private val updateDraftMessageUseCase: UpdateDraftMessageUseCase,
) : UseCase<Unit, ScheduledMessageDeleteUseCase.Params>() {

    /**
     * channelId and messageText may be null and are read only when shouldSaveToDraft is true.
     */
    data class Params(
        val workspaceId: String,
        val userId: String,
        val scheduledMessageId: String,
        val channelId: String?,
        val messageText: MessageText?,
        val shouldSaveToDraft: Boolean,
        val files: List<RemoteFileEntity>
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> = messagesRepository.deleteScheduledMessage(params.workspaceId, params.userId, params.scheduledMessageId, !params.shouldSaveToDraft).also { result ->
        if (result is Result.Success) {
            // A null messageText falls back to an empty MessageText. The draft update's own result
            // is not checked.
            if (params.shouldSaveToDraft) updateDraftMessageUseCase.invoke(
                UpdateDraftMessageUseCase.Params(
                    params.workspaceId,
                    null,
                    params.channelId,
                    "",
                    params.messageText ?: MessageText("", emptyList()),
                    params.files
                )
            )
        }
    }
}
