/*
 * Sends one scheduled message immediately. run reads the workspace and user from the view model
 * and returns silently if either is missing. It then executes the send-now use case and posts only
 * failures.
 */
package app.schedule

import app.di.messages.ScheduledMessageSendNowUseCase
import result.Result

class SendNowCoroutine(
    private val vm: ScheduleMessagesViewModel,
    private val scheduledMessageId: String
) {
    suspend fun run() {
        val workspaceId = vm.workspaceContext.getActiveWorkspaceId() ?: return
        val userId = vm.getCurrentUserId() ?: return
        val params = ScheduledMessageSendNowUseCase.Params(
            workspaceId = workspaceId, userId = userId, scheduledMessageId = scheduledMessageId)

        val result = vm.scheduledMessageSendNowUseCase.execute(params)
        if (result is Result.Failure) {
            vm.postFailure(result.value)
        }
    }

}
