/*
 * Works out the archive flag to request from a snapshot of the shown channel. It then calls the
 * repository, or fails without calling it when no workspace is active.
 */
package com.alrilia.feature.channel.details

import com.alrilia.core.exception.Failure
import result.Result

/**
 * Flips the archived flag of the channel currently shown and publishes the outcome as a
 * [ChannelDetailsViewModel.ChannelAction].
 */
suspend fun ChannelDetailsViewModel.toggleChannelArchiveCoroutine() {
	val thisViewModel = this
	val currentState = channelDetailsUiState.value
	// Returns without emitting anything when no channel is loaded.
	if (currentState == null) return
	val channelId = currentState.id
	val thisViewModel0 = thisViewModel
	val workspaceId = thisViewModel0.toggleChannelArchiveUseCase.workspaceContext.getActiveWorkspaceId()
	// For example, isArchived false gives newValue true, and that value is both sent to the
	// repository and reported in ArchiveState on success.
	val newValue = !currentState.isArchived
	val result = if (workspaceId == null) {
		Result.Failure(Failure.UnknownFailure)
	} else {
		thisViewModel0.toggleChannelArchiveUseCase.channelsRepository.toggleArchive(
			workspaceId,
			channelId,
			newValue,
		)
	}
	when (result) {
		is Result.Success -> {
			thisViewModel.mutableActionState.emit(
				ChannelDetailsViewModel.ChannelAction.ArchiveState(newValue)
			)
		}

		is Result.Failure -> {
			thisViewModel.mutableActionState.emit(
				ChannelDetailsViewModel.ChannelAction.FailureState(result.value)
			)
		}
	}
}
