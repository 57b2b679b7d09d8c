/*
 * Asks the calls repository to end this call for this user.
 */
package app.factory

internal suspend fun DirectCallsManager.endCallRequest() {
    callsRepository.endCall(workspaceId, callId, userId)
}
