/*
 * Deletes the current channel through the delete use case's repository, then closes the screen
 * with a deleted-channel message or posts the failure and hides the overlay.
 */
package com.alrilia.feature.channel.details

import com.alrilia.R
import app.feature.handlers.Either
import network.safeWebRequest

class DeleteChannelAction(private val viewModel: ChannelDetailsViewModel) {

    suspend operator fun invoke() {
        val channelId = viewModel.channelWithPermissions.value ?: return

        viewModel.showLoadingOverlay()
        // A missing workspace id does not stop the call; the request is still sent with an empty
        // id instead of failing early.
        val workspaceId = viewModel.session.workspaceId ?: ""
        val useCase = viewModel.deleteChannelUseCase
        val result = safeWebRequest { useCase.repository.deleteChannel(workspaceId, channelId.id) }
        when (result) {
            is Either.Right -> {
                viewModel.loadingState.value = ChannelDetailsViewModel.Event2.CloseChannel(
                    R.string.channel_details_channel_deleted_message,
                )
            }

            is Either.Left -> {
                viewModel.postFailure(result.a)
                viewModel.hideLoadingOverlay()
            }
        }
    }
}
