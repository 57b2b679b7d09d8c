/*
 * Wraps each call-related endpoint of the call API in a suspend function that returns the Result
 * produced by safeWebRequest, so network errors reach callers as Result.Failure values. Most
 * methods retry: one request, then up to three retries while the result is a failure, waiting 500
 * ms times the retry number before each one. That is at most four requests and 500 + 1000 + 1500 =
 * 3000 ms of waiting. pingCall takes its retry count from the caller, while rejectCall and
 * inviteParticipants send a single request. The class holds no mutable state, so as far as it is
 * concerned its methods can be called in any order and concurrently.
 */
package app.calls

import app.calls.model.CallType
import app.database.dao.ChatDao
import app.injection.safeWebRequest
import calls2.CallApi
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.api.IceCandidates
import com.alrilia.feature.calls.api.IceServersResponse
import com.alrilia.feature.calls.api.InviteParticipants
import com.alrilia.feature.calls.api.AlriliaCall
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import com.alrilia.feature.calls.model.SwitchCallType
import kotlinx.coroutines.delay
import result.Result

class CallsRepository(
    private val callsApi: CallApi,
    private val callsDao: ChatDao,
) {
    suspend fun createCall(
        workspaceId: String,
        accessToken: String,
        call: CreateCall
    ): Result<Failure, AlriliaCall> {
        // The first attempt runs before the loop, so a success on the first try returns with no
        // delay.
        var result = safeWebRequest { callsApi.createCall(workspaceId, accessToken, call) }
        var retries = 0
        // The loop stops at the first non-failure result or once three retries have run. In the
        // second case the last failure is returned unchanged.
        while (result is Result.Failure && retries < 3) {
            // Incrementing before the delay makes the first wait 500 ms rather than zero, and each
            // later wait grows linearly.
            retries++
            delay(500L * retries)
            result = safeWebRequest { callsApi.createCall(workspaceId, accessToken, call) }
        }
        return result
    }

    suspend fun pingCall(workspaceId: String, accessToken: String, callId: String, retries: Int): Result<Failure, AlriliaCall> {
        // require throws IllegalArgumentException for any value of 1 or less, so a caller must ask
        // for at least two retries.
        require(retries > 1) { "Use safeWebRequest function instead." }
        var result = safeWebRequest { callsApi.pingCall(workspaceId, accessToken, callId) }
        var attempts = 0
        // Here the caller's count bounds the retries. For example, retries = 2 allows three
        // requests with waits of 500 and 1000 ms in between, and retries = 5 waits 7500 ms in
        // total before giving up.
        while (result is Result.Failure && attempts < retries) {
            attempts++
            delay(500L * attempts)
            result = safeWebRequest { callsApi.pingCall(workspaceId, accessToken, callId) }
        }
        return result
    }

    suspend fun getCallInfo(
        workspaceId: String,
        accessToken: String,
        callId: String
    ): Result<Failure, AlriliaCall> {
        var result = safeWebRequest { callsApi.getCall(workspaceId, accessToken, callId) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result = safeWebRequest { callsApi.getCall(workspaceId, accessToken, callId) }
        }
        return result
    }

    /**
     * Only the permanent code is sent, with no workspace id or access token, but the same
     * three-retry schedule applies.
     */
    suspend fun fetchCallWithPermanentCode(permanentCode: String): Result<Failure, AlriliaCall> {
        var result =
            safeWebRequest { callsApi.getPermanentCalls(permanentCode) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result =
                safeWebRequest { callsApi.getPermanentCalls(permanentCode) }
        }
        return result
    }

    suspend fun getIceServers(
        workspaceId: String,
        accessToken: String,
        callId: String
    ): Result<Failure, IceServersResponse> {
        var result =
            safeWebRequest { callsApi.getIceServers(workspaceId, accessToken, callId) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result =
                safeWebRequest { callsApi.getIceServers(workspaceId, accessToken, callId) }
        }
        return result
    }

    suspend fun updateSdp(
        workspaceId: String,
        accessToken: String,
        callId: String,
        sdpUpdate: SdpUpdate
    ): Result<Failure, Unit> {
        // The same SdpUpdate instance is sent again on every retry, so a retried request carries
        // identical content.
        var result = safeWebRequest { callsApi.sendSdp(workspaceId, accessToken, callId, sdpUpdate) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result = safeWebRequest { callsApi.sendSdp(workspaceId, accessToken, callId, sdpUpdate) }
        }
        return result
    }

    suspend fun updateIceCandidates(
        workspaceId: String,
        accessToken: String,
        callId: String,
        iceCandidates: IceCandidates
    ): Result<Failure, Unit> {
        // Each attempt resends the whole IceCandidates payload; candidates are not split up or
        // merged across retries.
        var result =
            safeWebRequest { callsApi.sendIceCandidates(workspaceId, accessToken, callId, iceCandidates) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result =
                safeWebRequest { callsApi.sendIceCandidates(workspaceId, accessToken, callId, iceCandidates) }
        }
        return result
    }

    suspend fun updateTransceiver(
        workspaceId: String,
        accessToken: String,
        callId: String,
        transceiver: Transceiver
    ): Result<Failure, Unit> {
        var result =
            safeWebRequest { callsApi.sendTransceiver(workspaceId, accessToken, callId, transceiver) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result =
                safeWebRequest { callsApi.sendTransceiver(workspaceId, accessToken, callId, transceiver) }
        }
        return result
    }

    suspend fun joinCall(workspaceId: String, accessToken: String, callId: String): Result<Failure, Unit> {
        var result = safeWebRequest { callsApi.joinCall(workspaceId, accessToken, callId) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result = safeWebRequest { callsApi.joinCall(workspaceId, accessToken, callId) }
        }
        return result
    }

    /**
     * The parameters are ordered workspaceId, callId, accessToken, while the API call receives
     * accessToken before callId. Positional callers must follow this method's order, since both
     * are Strings and a swap would still compile.
     */
    suspend fun leaveGroupCall(workspaceId: String, callId: String, accessToken: String): Result<Failure, Unit> {
        var result =
            safeWebRequest { callsApi.removeParticipant(workspaceId, accessToken, callId) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result =
                safeWebRequest { callsApi.removeParticipant(workspaceId, accessToken, callId) }
        }
        return result
    }

    /**
     * Ending a call uses the same retry schedule, so a caller can wait up to 3 s before learning
     * that the end request failed.
     */
    suspend fun endCall(workspaceId: String, accessToken: String, callId: String): Result<Failure, Unit> {
        var result = safeWebRequest { callsApi.endCall(workspaceId, accessToken, callId) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result = safeWebRequest { callsApi.endCall(workspaceId, accessToken, callId) }
        }
        return result
    }

    suspend fun rejectCall(workspaceId: String, accessToken: String, callId: String): Result<Failure, Unit> {
        // Only one request is made, and a failure is returned at once without a retry.
        return safeWebRequest { callsApi.rejectCall(workspaceId, accessToken, callId) }
    }

    suspend fun switchCallToGroup(workspaceId: String, accessToken: String): Result<Failure, AlriliaCall> {
        // No call id is sent, and the target type is always CallType.GROUP. Every retry builds a
        // new but equal SwitchCallType body.
        var result = safeWebRequest { callsApi.switchCallType(workspaceId, accessToken, SwitchCallType(CallType.GROUP)) }
        var retries = 0
        while (result is Result.Failure && retries < 3) {
            retries++
            delay(500L * retries)
            result = safeWebRequest { callsApi.switchCallType(workspaceId, accessToken, SwitchCallType(CallType.GROUP)) }
        }
        return result
    }

    suspend fun inviteParticipants(
        workspaceId: String,
        accessToken: String,
        callId: String,
        userIds: List<String>
    ): Result<Failure, Unit> {
        // The user id list is wrapped in InviteParticipants as given, including when it is empty,
        // and sent once without a retry.
        return safeWebRequest {
            callsApi.inviteParticipants(workspaceId, accessToken, callId, InviteParticipants(userIds))
        }
    }

}
