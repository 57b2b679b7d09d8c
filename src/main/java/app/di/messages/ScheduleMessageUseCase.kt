/*
 * Schedules a message, either replacing an existing scheduled message or creating a new one. When
 * scheduledMessageId is set, the old entry is removed first and then rescheduled under the same
 * id. It keeps the draft's local file ids and the scheduled message's own file ids. Without that
 * id, a new scheduled message is created with the draft's remote file ids. A successful result
 * then deletes the source draft.
 */
package app.di.messages

import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import result.Result

class ScheduleMessageUseCase(
    private val messagesRepository: MessagesRepository,
) : UseCase<ScheduledMessage, ScheduleMessageUseCase.Params>() {

    /**
     * A null scheduledMessageId selects the create path. A null draftId means no draft files are
     * looked up and no draft is deleted.
     */
    data class Params(
        val workspaceId: String,
        val userId: String,
        val channelId: String,
        val sendAt: Long,
        val messageText: MessageText,
        val scheduledMessageId: String?,
        val draftId: Long?,
        val files: List<String> = emptyList(),
    )

    override suspend fun execute(params: Params): Result<Failure, ScheduledMessage> {
        val draftId = params.draftId
        val result =
            params.scheduledMessageId?.let { scheduledMessageId ->
                messagesRepository.removeScheduledMessage(scheduledMessageId)
                // A missing draft lookup becomes an empty list, so the concatenation below holds
                // only the scheduled message's file ids.
                val draftFileIds = if (draftId != null) messagesRepository.localFileIds.getDraftFileIds(draftId).orEmpty() else emptyList()
                val scheduledFileIds = messagesRepository.localFileIds.getScheduledFileIds(scheduledMessageId)

                messagesRepository.scheduleMessage(
                    params.workspaceId,
                    params.userId,
                    params.channelId,
                    params.sendAt,
                    params.messageText,
                    scheduledMessageId,
                    draftFileIds + scheduledFileIds,
                    draftId
                )
            } ?: run {
                // No existing scheduled message was updated, so a new one is created
                val draftFileIds = if (draftId != null) messagesRepository.localFileIds.getRemoteDraftFileIds(draftId).orEmpty() else emptyList()
                // This path reads remote draft file ids rather than the local ids used when
                // rescheduling.
                messagesRepository.createScheduledMessage(
                    params.workspaceId,
                    params.userId,
                    params.channelId,
                    params.sendAt,
                    params.messageText,
                    draftFileIds,
                    draftId
                )
            }

        /**
         * The draft is deleted only after scheduling succeeds, so a failed attempt leaves the
         * draft intact for a retry.
         */
        if (result is Result.Success && draftId != null) {
            messagesRepository.deleteDraft(draftId, params.workspaceId, params.userId, null)
        }

        return result
    }
}
