/*
 * Exposes the calls backend endpoints as suspend functions that return Either<Failure, T>. Most of
 * them go through the private retry helper, which reruns a failed request after growing pauses.
 * rejectCall and processExternalParticipantJoinRequest make one attempt, and
 * getExternalParticipantById hands back a raw Response. Several methods pick the
 * external-participant API when an external code or access token is present and the internal API
 * when it is null. The WebRTC helpers turn session descriptions and ICE candidates into request
 * bodies before sending them through updateSdp and updateIceCandidates.
 */
package app.calls.repository

import app.annotations2.safeWebRequest
import app.calls.model.CallType
import app.calls.network.CallsApi
import app.calls.network.ExternalCallsApi
import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.api.ExternalParticipant
import com.alrilia.feature.calls.api.ExternalParticipantProcessRequest
import com.alrilia.feature.calls.api.IceCandidates
import com.alrilia.feature.calls.api.IceServersResponse
import com.alrilia.feature.calls.api.PermanentCall
import com.alrilia.feature.calls.api.AlriliaCall
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import com.alrilia.feature.calls.model.SwitchCallType
import kotlinx.coroutines.delay
import retrofit2.Response
import app.calls.network.toSdp
import com.alrilia.feature.calls.model.events.IceCandidate
import livekit.org.webrtc.IceCandidate as RtcIceCandidate
import livekit.org.webrtc.SessionDescription
import app.database.dao.ChatDao

/**
 * Holds only the injected read-only dependencies, so one instance can serve concurrent calls
 * without shared mutable state.
 */
class CallsRepository(
    internal val externalCallsApi: ExternalCallsApi,
    internal val callsApi: CallsApi,
    internal val callsDao: ChatDao,
) {

    /**
     * Runs the request and repeats it while it fails, up to [retries] more times,
     * waiting a little longer (500 ms per attempt) before each new try.
     */
    private suspend inline fun <T> safeWebRequestWithRetry(
        retries: Int = 3,
        crossinline request: suspend (attempt: Int) -> Response<T>,
    ): Either<Failure, T> {
        // A retries value of 1 or less throws IllegalArgumentException before any request is sent.
        require(retries > 1) { "Use safeWebRequest function instead." }
        // The first try uses attempt 0, and each retry passes its own index (1 to retries) to the
        // request lambda.
        var attempt = 0
        var result = safeWebRequest { request(attempt) }
        // With the default of 3, the request can run up to 4 times, waiting 500, 1000 and 1500 ms
        // between runs, about 3 s in total.
        while (result is Either.Left && attempt < retries) {
            attempt++
            delay(attempt * 500L)
            result = safeWebRequest { request(attempt) }
        }
        // If every try fails, the Left from the final attempt is returned.
        return result
    }

    /**
     * Uses the default of 3 retries, like every other method here that omits the argument.
     */
    suspend fun createCall(workspaceId: String, accountId: String, createCall: CreateCall): Either<Failure, AlriliaCall> = safeWebRequestWithRetry {
        callsApi.createCall(workspaceId, accountId, createCall)
    }

    suspend fun createPermanentCall(accountId: String): Either<Failure, PermanentCall> = safeWebRequestWithRetry {
        callsApi.createPermanentCall(accountId)
    }

    suspend fun endCall(workspaceId: String, accountId: String, callId: String) = safeWebRequestWithRetry {
        callsApi.endCall(workspaceId, accountId, callId)
    }

    suspend fun fetchCallWithPermanentCode(code: String): Either<Failure, AlriliaCall> = safeWebRequestWithRetry {
        callsApi.getPermanentCallCalls(code)
    }

    /**
     * A null externalCode means an ordinary workspace user; any non-null code routes the request
     * through the external-participant API, which also receives the code.
     */
    suspend fun getCallInfo(workspaceId: String, accountId: String, callId: String, externalCode: String? = null): Either<Failure, AlriliaCall> = safeWebRequestWithRetry {
        if (externalCode == null) {
            callsApi.getCall(
                workspaceId,
                accountId,
                callId
            )
        } else {
            externalCallsApi.getCall(
                workspaceId,
                accountId,
                callId,
                externalCode
            )
        }

    }

    /** The call [callId] as the workspace user [accountId] sees it. */
    suspend fun getCall(workspaceId: String, accountId: String, callId: String): Either<Failure, AlriliaCall> =
        getCallInfo(workspaceId, accountId, callId)

    suspend fun getIceServers(workspaceId: String, accountId: String, callId: String): Either<Failure, IceServersResponse> = safeWebRequestWithRetry {
        callsApi.getIceServers(workspaceId, accountId, callId)
    }

    suspend fun joinCall(workspaceId: String, accountId: String, callId: String) = safeWebRequestWithRetry {
        callsApi.joinCall(workspaceId, accountId, callId)
    }

    /**
     * The API takes callId before accountId, which is the reverse of this method's parameter
     * order.
     */
    suspend fun leaveGroupCall(workspaceId: String, callId: String, accountId: String) = safeWebRequestWithRetry {
        callsApi.removeParticipant(
            workspaceId,
            callId,
            accountId
        )
    }

    /**
     * Same routing as getCallInfo, but the caller sets the retry count, which must be greater than
     * 1.
     */
    suspend fun getCallInfoWithRetries(
        workspaceId: String,
        accountId: String,
        retries: Int,
        callId: String,
        externalCode: String?,
    ) = safeWebRequestWithRetry(retries) {
        if (externalCode == null) {
            callsApi.getCall(
                workspaceId,
                accountId,
                callId
            )
        } else {
            externalCallsApi.getCall(
                workspaceId,
                accountId,
                callId,
                externalCode
            )
        }
    }

    /**
     * Pings the call so the backend keeps this participant in it; an external participant sends
     * its own auth token. Answers with the call's current state.
     */
    suspend fun retryRequest(
        workspaceId: String,
        userId: String,
        maxRetries: Int,
        id: String,
        accessToken: String?,
    ) = safeWebRequestWithRetry(maxRetries) {
        // A null token selects the internal ping; a present token is forwarded to the external
        // API.
        if (accessToken == null) {
            callsApi.pingCall(workspaceId, userId, id)
        } else {
            externalCallsApi.pingCall(workspaceId, userId, id, accessToken)
        }
    }

    /**
     * Uses the plain wrapper, so a failure is returned after a single attempt with no retry or
     * delay.
     */
    suspend fun rejectCall(workspaceId: String, accountId: String, callId: String) = safeWebRequest {
        callsApi.rejectCall(workspaceId, accountId, callId)
    }

    /**
     * Always requests CallType.GROUP, so this method can only turn a call into a group call.
     */
    suspend fun switchCallToGroup(workspaceId: String, callId: String): Either<Failure, AlriliaCall> = safeWebRequestWithRetry {
        callsApi.switchCallType(
            workspaceId,
            callId,
            SwitchCallType(CallType.GROUP)
        )
    }

    /**
     * Sends a batch of candidates in one request; sendIceCandidate below wraps a single candidate
     * in a one-element list.
     */
    suspend fun updateIceCandidates(
        workspaceId: String,
        accountId: String,
        callId: String,
        iceCandidates: IceCandidates,
    ) = safeWebRequestWithRetry {
        callsApi.sendIceCandidates(workspaceId, accountId, callId, iceCandidates)
    }

    /**
     * The retry helper may resend the same SDP if an earlier attempt failed.
     */
    suspend fun updateSdp(workspaceId: String, accountId: String, callId: String, sdpUpdate: SdpUpdate) = safeWebRequestWithRetry {
        callsApi.sendSdp(workspaceId, accountId, callId, sdpUpdate)
    }

    /** Sends the local session description of the call to the other side. */
    suspend fun sendSdp(workspaceId: String, accountId: String, callId: String, description: SessionDescription) =
        updateSdp(workspaceId, accountId, callId, SdpUpdate(description.toSdp()))

    /** Sends one local ICE candidate of the call to the other side. */
    suspend fun sendIceCandidate(workspaceId: String, accountId: String, callId: String, candidate: RtcIceCandidate) =
        updateIceCandidates(
            workspaceId, accountId, callId,
            IceCandidates(listOf(IceCandidate(candidate.sdp, candidate.sdpMLineIndex, candidate.sdpMid))),
        )

    /**
     * Retried up to 3 times like the other signalling updates.
     */
    suspend fun updateTransceiver(workspaceId: String, accountId: String, callId: String, transceiver: Transceiver) = safeWebRequestWithRetry {
        callsApi.updateTransceiver(workspaceId, accountId, callId, transceiver)
    }

    /**
     * The result is not wrapped in safeWebRequest here, so the caller receives the Response as it
     * is.
     */
    suspend fun getExternalParticipantById(workspaceId: String, callId: String, participantId: String): Response<ExternalParticipant> =
        ExternalParticipantByIdContinuation(this, participantId, workspaceId, callId)()

    /**
     * Runs once through safeWebRequest and returns Unit on success.
     */
    suspend fun processExternalParticipantJoinRequest(
        workspaceId: String,
        participantId: String,
        callId: String,
        request: ExternalParticipantProcessRequest,
    ): Either<Failure, Unit> = safeWebRequest {
        ProcessExternalParticipantJoinRequestContinuation(this, callId, workspaceId, participantId, request)()
    }
}
