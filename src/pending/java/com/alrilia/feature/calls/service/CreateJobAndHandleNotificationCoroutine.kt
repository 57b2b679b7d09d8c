/*
 * Starts at most one call-polling coroutine per call after resolving the user id for the call's
 * workspace. A missing or blank id cancels the call notification instead, and no job is started.
 */
package com.alrilia.feature.calls.service

import app.calls.notify.CallNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.CreateJobAndHandleNotificationCoroutine(
    service: AlriliaCallForegroundService,
    incomingCall: CallAction.ReceiveIncomingCall,
) {
  val userId = service.credentialsRepository.getCredentials(incomingCall.workspaceId)?.userId
  if (userId.isNullOrBlank()) {
    CallNotifications.cancelCallNotification(service, incomingCall.callId)
    return
  }
  // Only one polling job is started per call
  val callArgs = incomingCall.toCallArgs()
  if (service.activeJobs[callArgs] != null) {
    return
  }
  // The job is launched in service.appScope rather than the receiving scope, then recorded in
  // activeJobs under callArgs.
  val job =
      service.appScope.launch {
        FetchCallDataAndHandleNotificationCoroutine(
            service = service,
            incomingCall = incomingCall,
            userId = userId,
        )
      }
  service.activeJobs[callArgs] = job
}
