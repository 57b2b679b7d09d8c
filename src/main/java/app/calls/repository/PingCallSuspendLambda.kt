/*
 * Pings a call through one of two APIs, picked by whether callId is null, and returns the ping
 * response.
 */
package app.calls.repository

import com.alrilia.feature.calls.api.AlriliaCall
import retrofit2.Response

class PingCallSuspendLambda(
    private val callId: String?,
    private val repository: CallsRepository,
    private val workspaceId: String,
    private val accountId: String,
    private val sessionId: String,
) {

    // The attempt number passed in by the caller is not used here.
    suspend operator fun invoke(attempt: Int): Response<AlriliaCall> = with(repository) {
        // A null callId means the plain callsApi route, with no external token.
        if (callId == null) {
            return callsApi.pingCall(
                workspaceId = workspaceId,
                userId = accountId,
                callId = sessionId
            )
        } else {
            // Here callId is sent as externalAuthToken, while sessionId fills the call id.
            return externalCallsApi.pingCall(
                workspaceId = workspaceId,
                userId = accountId,
                callId = sessionId,
                externalAuthToken = callId
            )
        }
    }
}
