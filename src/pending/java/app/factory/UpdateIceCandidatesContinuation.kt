/*
 * Sends candidates through callsRepository, keyed by the manager's workspaceId and callId, with
 * activeUserId passed as the channel id.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import com.alrilia.feature.calls.api.IceCandidates

private suspend fun DirectCallsManager.updateIceCandidates(candidates: IceCandidates) {
    callsRepository.updateIceCandidates(
        workspaceId = workspaceId,
        channelId = activeUserId,
        callId = callId,
        candidates = candidates,
    )
}
