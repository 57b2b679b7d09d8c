package app.calls.repository

import app.network.coroutines.Response2

class ConnectedContinuation(
    private val callId: String?,
    private val repository: CallsRepository,
    private val workspaceId: String,
    private val accountId: String,
    private val roomId: String,
) {

    suspend operator fun invoke(): Response2 = with(repository) {
        // Without a callId the connection is reported through callsApi; with one, it goes through
        // externalCallsApi, which also receives the callId.
        if (callId == null) {
            return callsApi.markConnected(workspaceId = workspaceId, accountId = accountId, roomId = roomId)
        } else {
            externalCallsApi.markConnected(
                workspaceId = workspaceId,
                accountId = accountId,
                roomId = roomId,
                callId = callId,
            )
        }
    }
}
