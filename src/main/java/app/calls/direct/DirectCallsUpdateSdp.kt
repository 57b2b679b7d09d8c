/*
 * Sends an SDP update to the calls repository. The manager's workspace, active user and call id
 * are read when invoke runs.
 */
package app.calls.direct

import com.alrilia.feature.calls.api.SdpUpdate

class DirectCallsUpdateSdp(
    private val manager: DirectCallsManager,
    private val update: SdpUpdate
) {
    suspend operator fun invoke() {
        manager.callsRepository.updateSdp(
            workspaceId = manager.workspaceId,
            accountId = manager.activeUserId,
            callId = manager.callId,
            sdpUpdate = update
        )
    }
}
