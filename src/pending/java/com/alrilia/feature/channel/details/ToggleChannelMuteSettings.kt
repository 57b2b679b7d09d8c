/*
 * Asks the repository to set the channel item's muted flag to its opposite, using the session's
 * workspace and user ids. Success emits nothing, while any failure, including a missing id, emits
 * a checked event with the old value and posts the error.
 */
package com.alrilia.feature.channel.details

import app.feature.handlers.Either
import app.listeners.ChannelItem
import com.alrilia.core.exception.Failure

suspend fun toggleChannelMuteSettings(
    channelItem: ChannelItem,
    viewModel: ChannelDetailsViewModel,
) {
    val newIsMutedValue = !channelItem.isMuted
    val useCase = viewModel.toggleChannelMuteSettingsUseCase
    // The workspace is checked before the user id, so a missing workspace reports NoWorkspaceId
    // even when the user id is also missing.
    val workspaceId = useCase.session.workspaceId()
    val result =
        if (workspaceId == null) {
            Either.Failure(Failure.NoWorkspaceId)
        } else {
            val userId = useCase.session.userId()
            if (userId == null) {
                Either.Failure(Failure.NoUserId)
            } else {
                useCase.repository.setChannelMuted(
                    workspaceId,
                    userId,
                    channelItem.channelId,
                    newIsMutedValue,
                )
            }
        }
    if (result is Either.Failure) {
        // Revert the switch to its previous state
        viewModel.loadingState.value =
            ChannelDetailsViewModel.Event2
                .MuteChannelChecked(!newIsMutedValue)
        viewModel.postFailure(result.error)
    }
}
