package app.calls.repository

import app.network.coroutines.Response2

class PingCallSuspendLambda(
    private val callId: String?,
    private val repository: CallsRepository,
    private val workspaceId: String,
    private val accountId: String,
    private val sessionId: String,
) {

    // The attempt number passed in by the caller is not used here.
    suspend operator fun invoke(attempt: Int): Response2 = with(repository) {
        // Same routing as ConnectedContinuation: without a callId the ping goes to callsApi,
        // otherwise to externalCallsApi with the callId added.
        if (callId == null) {
            return callsApi.pingCall(
                workspaceId = workspaceId,
                accountId = accountId,
                sessionId = sessionId
            )
        } else {
            return externalCallsApi.pingCall(
                workspaceId = workspaceId,
                accountId = accountId,
                sessionId = sessionId,
                callId = callId
            )
        }
    }
}
