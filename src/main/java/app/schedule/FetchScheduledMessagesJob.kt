/*
 * Fetches scheduled messages for the current workspace and user from the view model's repository
 * and posts any failure.
 */
package app.schedule

import result.Result

class FetchScheduledMessagesJob(
    private val viewModel: ScheduleMessagesViewModel
) {

    suspend fun run() {
        // Stops silently if either id is missing.
        val workspaceId = viewModel.workspaceContext.getWorkspaceId() ?: return
        val userId = viewModel.getCurrentUserId() ?: return
        val result = viewModel.messagesRepository.fetchScheduledMessages(workspaceId, userId)
        if (result is Result.Failure) {
            viewModel.postFailure(result.value)
        }
    }

}
