/*
 * Rejects one incoming call for the workspace's stored user, then cancels it in the service. With
 * a blank workspace id or no user id, it only removes the call notification.
 */
package com.alrilia.feature.calls.service

import app.calls.notify.CallNotifications

internal class RejectCallLambda(
    private val service: AlriliaCallForegroundService,
    private val command: CallAction.RejectIncomingCall,
) {
    suspend operator fun invoke() {
        val credentials = service.credentialsRepository.getCredentials(command.workspaceId)
        val userId = credentials?.userId

        if (command.workspaceId.isNotBlank() && !userId.isNullOrBlank()) {
            // This runs inline, so cancelCall waits until rejectCall returns.
            service.callsRepository.rejectCall(
                workspaceId = command.workspaceId,
                userId = userId,
                callId = command.callId,
            )
            service.cancelCall(command)
        } else {
            CallNotifications.cancelCallNotification(service, command.callId)
        }
    }
}
