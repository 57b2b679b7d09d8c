/*
 * Runs the unpin request for one message on behalf of PinnedMessagesViewModel, reporting any
 * failure through the view model and clearing its progress flag afterwards.
 */
package app.navigation.args2

import app.conversation.actions.UiMessageItem
import app.feature.handlers.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UnpinMessageContinuation(
    private val viewModel: PinnedMessagesViewModel,
    private val message: UiMessageItem,
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val workspaceId = viewModel.workspaceContext.getActiveWorkspaceId() ?: ""
        val userId = viewModel.workspaceContext.getActiveUserId() ?: ""
        val result = viewModel.pinnedMessagesRepository.unpinMessage(workspaceId, userId, message.channelId, message.id)
        if (result is Either.Failure) {
            viewModel.postFailure(result.error)
        }
        // Reached after success or failure, so the progress flag is cleared once the repository
        // returns.
        viewModel.unpinInProgress.update { false }
    }
}
