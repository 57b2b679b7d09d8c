/*
 * Ends or leaves a call through the view model's callsRepository and tells the view model when
 * that fails.
 */
package com.alrilia.feature.conversation

import app.calls.model.CallType

internal suspend fun leaveCall(
    viewModel: MessagesViewModel,
    callType: CallType,
    conversationId: String,
    callId: String,
    participantId: String
) {
    // DIRECT calls go to endCall; every other CallType goes to leaveGroupCall, with the same three
    // ids.
    when (callType) {
        CallType.DIRECT -> viewModel.callsRepository.endCall(
            conversationId = conversationId,
            callId = callId,
            participantId = participantId
        )
        else -> viewModel.callsRepository.leaveGroupCall(
            conversationId = conversationId,
            callId = callId,
            participantId = participantId
        )
    }.onFailure { viewModel.observeUserClicks(event = MessagesViewModel.MessagesViewModelOutcome.PendingOutcome) }
}
