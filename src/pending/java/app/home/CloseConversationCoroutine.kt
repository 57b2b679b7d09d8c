/*
 * Hides one channel for the active workspace and user through the view model's use case
 * dependencies, and posts any failure back to the view model.
 */
package app.home

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure

class CloseConversationCoroutine(
    private val viewModel: HomeViewModel,
    private val channelId: String,
) {

    suspend fun run() {
        val hidden = true
        // A missing workspace or user id leaves the with block early with TooManyRequests or
        // PaymentRequired, so the repository is not called.
        val result: Either<Failure, Any> = with(viewModel.toggleChannelHiddenStatusUseCase) {
            val workspaceId = workspaceContext.activeWorkspaceId
                ?: return@with Either.Failure(Failure.TooManyRequests)
            val userId = workspaceContext.activeUserId
                ?: return@with Either.Failure(Failure.PaymentRequired)

            channelsRepository
                .setChannelHidden(workspaceId, userId, channelId, hidden)
        }
        if (result is Either.Failure) viewModel.postFailure(result.error)
    }
}
