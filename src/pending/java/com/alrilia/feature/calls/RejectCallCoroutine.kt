/*
 * Rejects an incoming call by passing the join data's workspace and call ids, with the view
 * model's user id, to the calls repository.
 */
package com.alrilia.feature.calls

import kotlinx.coroutines.CoroutineScope

class RejectCallCoroutine(
    val viewModel: AlriliaCallsViewModel,
    val joinCallData: CallIntentData.JoinCallData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val directCalls = viewModel.directCalls
        directCalls.callsRepository.rejectCall(joinCallData.workspaceId, viewModel.userId, joinCallData.callId)
    }
}
