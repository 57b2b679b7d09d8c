/*
 * Deletes a scheduled message through TempMessagesRepository and, when asked, turns its content
 * into a draft. execute deletes first, then creates the draft only after a Right result. The
 * delete result is returned either way, and the draft call's outcome is ignored.
 */
package app.scheduledmessage

import app.attachments.TempFileItem
import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText

class ScheduledMessageDeleteUseCase(private val tempMessagesRepository: TempMessagesRepository) :
    UseCase<Unit?, ScheduledMessageDeleteUseCase.Params>() {

    data class Params(
        val workspaceId: String,
        val userId: String,
        val scheduledMessageId: String,
        val channelId: String?,
        val messageText: MessageText?,
        val shouldSaveToDraft: Boolean,
        val files: List<TempFileItem>
    )

    override suspend fun execute(params: Params): Either<Failure, Unit?> {
        /**
         * Positional destructuring binds the first six of Params' seven components, so reordering
         * Params fields silently changes these bindings.
         */
        val (workspaceId, userId, scheduledMessageId, _, _, shouldSaveToDraft) = params

        /**
         * The fourth argument is the negation of shouldSaveToDraft.
         */
        val result = tempMessagesRepository.deleteScheduledMessage(
            workspaceId,
            userId,
            scheduledMessageId,
            !shouldSaveToDraft
        )

        /**
         * A Left from the delete skips the draft entirely.
         */
        if (result is Either.Right && shouldSaveToDraft) {
            // Picks channelId, messageText and files by positions four, five and seven.
            val (_, _, _, channelId, messageText, _, files) = params
            tempMessagesRepository.createDraft(
                workspaceId = workspaceId,
                userId = userId,
                channelId = channelId,
                text = messageText,
                files = files,
                mentionedIds = null,
                ephemeralText = null
            )
        }

        return result
    }
}
