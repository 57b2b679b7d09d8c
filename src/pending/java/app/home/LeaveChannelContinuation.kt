/*
 * Leaves a channel as the active user in the active workspace and reports any failure through
 * postFailure instead of returning it.
 */
package app.home

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure

internal suspend fun HomeViewModel.leaveChannel(channelId: String) {
    // With no active user the result is BadRequest, and with no workspace TooManyRequests; in both
    // cases the API is not called.
    val result =
        channelMembershipRepository.workspaceContext.getActiveUserId()?.let {
            val workspaceId =
                channelMembershipRepository.workspaceContext.getActiveWorkspaceId() ?: return@let Either.Failure(
                    Failure.TooManyRequests
                )
            channelMembershipRepository.api.leaveChannel(
                workspaceId = workspaceId,
                channelId = channelId,
                userId = it
            )
        } ?: Either.Failure(Failure.BadRequest)
    if (result is Either.Failure) postFailure(result.error)
}
