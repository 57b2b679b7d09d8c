/*
 * Rejects the keyed call on the server when the workspace has a non-blank id and a stored user id,
 * then cancels it in the service as a RejectAllCalls action. Otherwise it only removes the call
 * notification.
 */
package com.alrilia.feature.calls.service

import app.call.IncomingCallJobKey
import kotlinx.coroutines.launch
import app.calls.notify.CallNotifications

internal class RejectAllCallsLambda(
    private val service: AlriliaCallForegroundService,
    private val callInfo: IncomingCallJobKey,
) {
    suspend operator fun invoke() {
        val credentials =
            service.credentialsRepository.getCredentials(callInfo.workspaceId)
        val userId = credentials?.userId

        if (callInfo.workspaceId.isNotBlank() && !userId.isNullOrBlank()) {
            // The reject and the cancel run in a new coroutine on the app scope, so invoke returns
            // before either finishes.
            service.getAppScope().launch {
                service.callsRepository.rejectCall(
                    workspaceId = callInfo.workspaceId,
                    userId = userId,
                    callId = callInfo.callId,
                )

                service.cancelCall(CallAction.RejectAllCalls(callInfo.callId, callInfo.workspaceId, false))
            }
        } else {
            CallNotifications.cancelCallNotification(service, callInfo.callId)
        }
    }
}
