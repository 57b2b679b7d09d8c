package calls2

import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.api.ExternalParticipant
import com.alrilia.feature.calls.api.ExternalParticipantProcessRequest
import com.alrilia.feature.calls.api.IceCandidates
import com.alrilia.feature.calls.api.IceServersResponse
import com.alrilia.feature.calls.api.InviteParticipants
import com.alrilia.feature.calls.api.AlriliaCall
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import com.alrilia.feature.calls.model.SwitchCallType

import retrofit2.Response as c0_2

import retrofit2.http.Body as a_2
import retrofit2.http.DELETE as b_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Path as s_2

interface CallApi  {
    /**
     * This path has no workspaceUsers/{userId} segment. Callers only need the workspace, call and
     * external participant ids.
     */
    @f_2("workspaces/{workspaceId}/calls/{callId}/externalParticipant/{externalParticipantId}")
    suspend fun getExternalParticipant(
        @s_2("workspaceId") workspaceId: String,
        @s_2("callId") callId: String,
        @s_2("externalParticipantId") externalParticipantId: String
    ): c0_2<ExternalParticipant>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/reject")
    suspend fun rejectCall(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String
    ): c0_2<Unit>

    @o_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls")
    suspend fun createCall(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @a_2 createRequest: CreateCall
    ): c0_2<AlriliaCall>

    @f_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/iceServers")
    suspend fun getIceServers(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String
    ): c0_2<IceServersResponse>

    /**
     * Keyed by workspace and call only, without a userId segment. The body carries the requested
     * type.
     */
    @p_2("workspaces/{workspaceId}/calls/{callId}/type")
    suspend fun switchCallType(
        @s_2("workspaceId") workspaceId: String,
        @s_2("callId") callId: String,
        @a_2 switchRequest: SwitchCallType
    ): c0_2<AlriliaCall>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/connected")
    suspend fun connectCall(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String
    ): c0_2<Unit>

    /**
     * Uses the same path as getExternalParticipant plus /process, with the decision sent in the
     * body.
     */
    @p_2("workspaces/{workspaceId}/calls/{callId}/externalParticipant/{externalParticipantId}/process")
    suspend fun processExternalParticipant(
        @s_2("workspaceId") workspaceId: String,
        @s_2("callId") callId: String,
        @s_2("externalParticipantId") externalParticipantId: String,
        @a_2 processRequest: ExternalParticipantProcessRequest
    ): c0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/join")
    suspend fun joinCall(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String
    ): c0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/participants")
    suspend fun inviteParticipants(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String,
        @a_2 inviteRequest: InviteParticipants
    ): c0_2<Unit>

    /**
     * Here userId is the last path segment, after participants, rather than following
     * workspaceUsers.
     */
    @b_2("workspaces/{workspaceId}/calls/{callId}/participants/{userId}")
    suspend fun removeParticipant(
        @s_2("workspaceId") workspaceId: String,
        @s_2("callId") callId: String,
        @s_2("userId") userId: String
    ): c0_2<Unit>

    /**
     * Unlike the other per-user calls/{callId} actions except getCall, this returns
     * Response<AlriliaCall> rather than Response<Unit>.
     */
    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/ping")
    suspend fun pingCall(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String
    ): c0_2<AlriliaCall>

    /**
     * Candidates go in an IceCandidates body, so several can be sent in one request.
     */
    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/icecandidate")
    suspend fun sendIceCandidates(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String,
        @a_2 iceCandidates: IceCandidates
    ): c0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/sdp")
    suspend fun sendSdp(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String,
        @a_2 sdp: SdpUpdate
    ): c0_2<Unit>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/end")
    suspend fun endCall(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String
    ): c0_2<Unit>

    @f_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}")
    suspend fun getCall(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String
    ): c0_2<AlriliaCall>

    @p_2("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/transceiver")
    suspend fun sendTransceiver(
        @s_2("workspaceId") workspaceId: String,
        @s_2("userId") userId: String,
        @s_2("callId") callId: String,
        @a_2 transceiver: Transceiver
    ): c0_2<Unit>

    /**
     * Looked up by permanentCode alone, with no workspace, user or call id.
     */
    @f_2("permanentCalls/{permanentCode}/calls")
    suspend fun getPermanentCalls(
        @s_2("permanentCode") permanentCode: String
    ): c0_2<AlriliaCall>
}
