/*
 * Sets the loaded channel's archived flag through the repository while a loading overlay shows.
 * Success emits an archive event with the new state, and failure posts the error and hides the
 * overlay.
 */
package com.alrilia.feature.channel.details

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure

suspend fun toggleChannelArchive(viewModel: ChannelDetailsViewModel) {
    val channelWithPermissions = viewModel.channelWithPermissions.value ?: return
    viewModel.showLoadingOverlay()
    // The target state is the inverse of the current flag, so an archived channel is sent false.
    val archive = !channelWithPermissions.isArchived
    val useCase = viewModel.toggleChannelArchiveUseCase
    val workspaceId = useCase.session.workspaceId()
    // Without a current workspace the request is not sent
    val result =
        if (workspaceId == null) {
            Either.Failure(Failure.NoWorkspaceId)
        } else {
            useCase.repository.setChannelArchived(
                workspaceId,
                channelWithPermissions.channelId,
                archive,
            )
        }
    when (result) {
        is Either.Success -> {
            // The overlay is not hidden on this path.
            viewModel.loadingState.value = ChannelDetailsViewModel.Event2.ArchiveChannel(archive)
        }

        is Either.Failure -> {
            viewModel.postFailure(result.error)
            viewModel.hideLoadingOverlay()
        }
    }
}
