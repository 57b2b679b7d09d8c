/*
 * Sends an SDP update through callsRepository with the same keys: workspaceId, activeUserId as
 * channelId, and callId.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import com.alrilia.feature.calls.api.SdpUpdate

private suspend fun DirectCallsManager.updateSdp(update: SdpUpdate) {
    callsRepository.updateSdp(
        workspaceId = workspaceId,
        channelId = activeUserId,
        callId = callId,
        sdpUpdate = update,
    )
}
