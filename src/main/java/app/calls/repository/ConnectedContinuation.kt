package app.calls.repository

import retrofit2.Response

class ConnectedContinuation(
    private val callId: String?,
    private val repository: CallsRepository,
    private val workspaceId: String,
    private val accountId: String,
    private val roomId: String,
) : suspend () -> Response<Unit> {

    override suspend fun invoke(): Response<Unit> = with(repository) {
        // Without a callId the connection is reported through callsApi; with one, it goes through
        // externalCallsApi, which sends the callId as its auth token.
        if (callId == null) {
            return callsApi.markConnected(workspaceId = workspaceId, userId = accountId, callId = roomId)
        } else {
            externalCallsApi.markConnected(
                workspaceId = workspaceId,
                userId = accountId,
                callId = roomId,
                externalAuthToken = callId,
            )
        }
    }
}
