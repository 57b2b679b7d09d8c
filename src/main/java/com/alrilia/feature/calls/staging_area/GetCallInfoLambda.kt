/*
 * Fetches a call by its permanent code and records on the view model whether it is local (its
 * workspace has stored credentials) or external. Fetch failures go to handleFailure.
 */
package com.alrilia.feature.calls.staging_area

import com.alrilia.core.exception.Failure
import app.feature.handlers.Either

internal class GetCallInfoLambda(
    private val viewModel: StagingAreaViewModel,
    private val callId: String,
) {
    suspend operator fun invoke() {
        val callResult = viewModel.callsRepository.fetchCallWithPermanentCode(callId)
        when (callResult) {
            is Either.Failure2 -> viewModel.handleFailure(callResult.error)
            is Either.Success -> {
                // Credentials are looked up only when the call has a workspace id, so a null id
                // leaves localCall null and takes the external path.
                val localCall = callResult.value.workspaceId?.let {
                    viewModel.credentialsRepository.getCredentials(it)
                }

                if (localCall != null) {
                    viewModel.callSource.value = StagingAreaViewModel.CallSource.LOCAL
                    viewModel.handleLocalCall(callResult.value, callId)
                } else {
                    viewModel.callSource.value = StagingAreaViewModel.CallSource.EXTERNAL

                    // callSource is already EXTERNAL here. A missing workspace id reports
                    // Failure.TooManyRequests and returns before callId is set.
                    viewModel.workspaceId = callResult.value.workspaceId
                        ?: return viewModel.handleFailure(Failure.TooManyRequests)
                    viewModel.callId = callResult.value.id
                }
            }
        }
    }
}
