/*
 * Hides the current channel for the session's workspace user. On success it closes the details
 * screen; on failure it posts the error and removes the loading overlay.
 */
package com.alrilia.feature.channel.details

import com.alrilia.core.exception.Failure
import app.feature.handlers.Either

class CloseConversationAction(private val viewModel: ChannelDetailsViewModel) {

    suspend operator fun invoke() {
        val channelId = viewModel.channelWithPermissions.value ?: return

        viewModel.showLoadingOverlay()
        val useCase = viewModel.toggleChannelHiddenStatusUseCase
        val session = useCase.session
        val workspaceId = session.workspaceId
        // Workspace id is checked before user id, so with both missing the failure is
        // NoWorkspaceId.
        val result = if (workspaceId == null) {
            Either.Left(Failure.NoWorkspaceId)
        } else {
            val workspaceUserId = session.workspaceUserId
            if (workspaceUserId == null) {
                Either.Left(Failure.NoUserId)
            } else {
                useCase.repository.updateChannelHiddenStatus(workspaceId, workspaceUserId, channelId.id, true)
            }
        }
        // On success the overlay is left up, since the close event follows.
        if (result is Either.Right) {
            viewModel.loadingState.value = ChannelDetailsViewModel.Event2.CloseChannel(null)
        } else {
            // The cast holds because the Right case is handled just above.
            viewModel.postFailure((result as Either.Left<Failure>).a)
            viewModel.hideLoadingOverlay()
        }
    }
}
