/*
 * Sends the given ICE candidates to the calls repository. The workspace, active user and call id
 * are read from the manager when invoke runs, not at construction.
 */
package app.calls.direct

import com.alrilia.feature.calls.api.IceCandidates

class DirectCallsUpdateIceCandidates(
    private val manager: DirectCallsManager,
    private val candidates: IceCandidates
) {
    suspend operator fun invoke() {
        manager.callsRepository.updateIceCandidates(
            workspaceId = manager.workspaceId,
            accountId = manager.activeUserId,
            callId = manager.callId,
            iceCandidates = candidates
        )
    }
}
