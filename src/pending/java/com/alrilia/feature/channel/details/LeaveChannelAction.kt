/*
 * Removes the session's workspace user from the current channel and closes the screen without a
 * message on success; on failure it posts the error and hides the loading overlay shown at the
 * start.
 */
package com.alrilia.feature.channel.details

import com.alrilia.core.exception.Failure
import app.feature.handlers.Either

class LeaveChannelAction(private val viewModel: ChannelDetailsViewModel) {

    suspend operator fun invoke() {
        val channelId = viewModel.channelWithPermissions.value ?: return

        viewModel.showLoadingOverlay()
        val useCase = viewModel.leaveChannelUseCase
        val session = useCase.session
        val workspaceUserId = session.workspaceUserId
        // User id is checked before workspace id, so with both missing the failure is
        // NoWorkspaceUserId, the reverse of CloseConversationAction.
        val result = if (workspaceUserId != null) {
            val workspaceId = session.workspaceId
            if (workspaceId != null) {
                // Argument order here is workspace, channel, user.
                useCase.repository.leaveChannel(workspaceId, channelId.id, workspaceUserId)
            } else {
                Either.Left(Failure.NoWorkspaceId)
            }
        } else {
            Either.Left(Failure.NoWorkspaceUserId)
        }
        when (result) {
            is Either.Right -> {
                viewModel.loadingState.value = ChannelDetailsViewModel.Event2.CloseChannel(null)
            }

            is Either.Left -> {
                viewModel.postFailure(result.a)
                viewModel.hideLoadingOverlay()
            }
        }
    }
}
