/*
 * Asks the calls repository to end the manager's current call.
 */
package app.calls.direct

internal suspend fun endCallRequest(manager: DirectCallsManager) {
    manager.callsRepository.endCall(manager.workspaceId, manager.activeUserId, manager.callId)
}
