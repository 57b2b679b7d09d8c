/*
 * Loads the pinned messages of one channel through the view model's repository. Once the request
 * finishes, it records the channel id, posts any failure to the view model and clears the
 * unpin-in-progress flag.
 */
package app.navigation.args2

import com.alrilia.core.exception.Failure
import app.feature.handlers.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FetchPinnedMessagesViewModelAction(
    private val viewModel: PinnedMessagesViewModel,
    private val channelId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.workspaceContext
        val repository = viewModel.pinnedMessagesRepository
        // Missing workspace or user ids fall back to empty strings, so the request is still sent
        // rather than skipped.
        val activeWorkspaceId = context.getActiveWorkspaceId() ?: ""
        val activeUserId = context.getActiveUserId() ?: ""
        repository.fetchPinnedMessages(
            workspaceId = activeWorkspaceId,
            workspaceUserId = activeUserId,
            channelId = channelId
        ).also {
            // These updates run after the fetch returns, whether it succeeded or failed. Only a
            // Failure result reaches postFailure.
            viewModel.channelIdFlow.update { channelId }
            if (it is Either.Failure<Failure>) {
                viewModel.postFailure(it.error)
            }
            viewModel.unpinInProgress.update { false }
        }
    }
}
