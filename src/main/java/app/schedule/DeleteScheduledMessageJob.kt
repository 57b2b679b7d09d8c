/*
 * Deletes one scheduled message through the view model's delete use case and posts a failed result
 * back to the view model.
 */
package app.schedule

import app.di.messages.ScheduledMessageDeleteUseCase
import result.Result

class DeleteScheduledMessageJob(
    private val viewModel: ScheduleMessagesViewModel,
    private val message: ScheduledMessageItem,
    private val deleteRemote: Boolean
) {

    suspend fun run() {
        // Returns without deleting if the workspace id or user id is null. When deleteRemote is
        // false the text is saved to a draft, and null entries are dropped from the files.
        val params = ScheduledMessageDeleteUseCase.Params(
            workspaceId = viewModel.workspaceProvider.getWorkspaceId() ?: return,
            userId = viewModel.getCurrentUserId() ?: return,
            scheduledMessageId = message.scheduledMessageId,
            channelId = message.channelId,
            messageText = message.messageText,
            shouldSaveToDraft = !deleteRemote,
            files = message.files.filterNotNull()
        )
        val result = viewModel.scheduledMessageDeleteUseCase.run(params)
        if (result is Result.Failure) {
            viewModel.postFailure(result.value)
        }
    }

}
