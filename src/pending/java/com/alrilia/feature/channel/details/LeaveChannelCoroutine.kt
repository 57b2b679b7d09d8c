/*
 * Runs the leave-channel flow directly against the use case's workspace context and repository.
 * Missing identifiers become failures before any repository call is made.
 */
package com.alrilia.feature.channel.details

import com.alrilia.core.exception.Failure
import result.Result

/**
 * Leaves the channel currently shown in [ChannelDetailsViewModel.channelDetailsUiState] and
 * publishes the outcome as a [ChannelDetailsViewModel.ChannelAction].
 */
suspend fun ChannelDetailsViewModel.leaveChannelCoroutine() {
	val currentState = channelDetailsUiState.value
	// When no channel is loaded, nothing is emitted at all.
	if (currentState == null) return
	val channelId = currentState.id
	val thisViewModel = this
	val currentUserId = thisViewModel.leaveChannelUseCase.workspaceContext.getUserId()
	// A missing user id maps to NotFoundFailure and a missing workspace id maps to UnknownFailure;
	// the repository is called only when both are present.
	val result = if (currentUserId == null) {
		Result.Failure(Failure.NotFoundFailure)
	} else {
		val workspaceId = thisViewModel.leaveChannelUseCase.workspaceContext.getActiveWorkspaceId()
		if (workspaceId == null) {
			Result.Failure(Failure.UnknownFailure)
		} else {
			thisViewModel.leaveChannelUseCase.channelsRepository.leaveChannel(
				workspaceId,
				channelId,
				currentUserId,
			)
		}
	}
	when (result) {
		is Result.Success -> {
			// Success is reported as IdleState rather than as a dedicated left-channel action.
			thisViewModel.mutableActionState.emit(
				ChannelDetailsViewModel.ChannelAction.IdleState
			)
		}

		is Result.Failure -> {
			thisViewModel.mutableActionState.emit(
				ChannelDetailsViewModel.ChannelAction.FailureState(result.value)
			)
		}
	}
}
