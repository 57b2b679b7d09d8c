/*
 * Declares the HTTP endpoints for creating, signalling and managing calls, which Retrofit turns
 * into a working implementation at runtime. Each method is a suspend function: its @Path arguments
 * are put into the relative URL template, and its @Body argument is serialized by whichever
 * converter the Retrofit instance was built with. Every method returns a Response wrapper, so a
 * non-2xx status comes back as a Response with isSuccessful false rather than as an exception, and
 * callers must check it. Most actions act for one user under
 * workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}; a few address the call without
 * a user, and getPermanentCalls uses only a permanent code.
 */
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

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The methods share no state and each one is an independent request, so nothing here enforces an
 * order between creating, signalling, connecting and ending a call.
 */
interface CallApi  {
    /**
     * There is no userId segment, as in processExternalParticipant, and the same
     * externalParticipantId segment identifies the participant in both methods.
     */
    @GET("workspaces/{workspaceId}/calls/{callId}/externalParticipant/{externalParticipantId}")
    suspend fun getExternalParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Path("externalParticipantId") externalParticipantId: String
    ): Response<ExternalParticipant>

    /**
     * Response<Unit> carries only the status and headers, so success is judged by isSuccessful
     * alone.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/reject")
    suspend fun rejectCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String
    ): Response<Unit>

    /**
     * This is the only POST, and no callId exists yet in the path, so the returned AlriliaCall
     * body is where the caller gets the call that the later callId-based methods address.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{userId}/calls")
    suspend fun createCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Body createRequest: CreateCall
    ): Response<AlriliaCall>

    /**
     * It takes a callId, so it needs a call that already exists, such as one returned by
     * createCall.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/iceServers")
    suspend fun getIceServers(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String
    ): Response<IceServersResponse>

    /**
     * This is call-wide with no userId, and like createCall, pingCall and getCall it returns the
     * updated AlriliaCall instead of Unit.
     */
    @PUT("workspaces/{workspaceId}/calls/{callId}/type")
    suspend fun switchCallType(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Body switchRequest: SwitchCallType
    ): Response<AlriliaCall>

    /**
     * This is a bodiless PUT: the state change is expressed by the path segment alone.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/connected")
    suspend fun connectCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String
    ): Response<Unit>

    /**
     * The decision travels in the ExternalParticipantProcessRequest body, and only the status
     * comes back.
     */
    @PUT("workspaces/{workspaceId}/calls/{callId}/externalParticipant/{externalParticipantId}/process")
    suspend fun processExternalParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Path("externalParticipantId") externalParticipantId: String,
        @Body processRequest: ExternalParticipantProcessRequest
    ): Response<Unit>

    /**
     * This is a bodiless PUT like connectCall, differing only in the final path segment.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/join")
    suspend fun joinCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String
    ): Response<Unit>

    /**
     * Invitees go in the InviteParticipants body, while removal uses DELETE on a
     * participant-specific path.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/participants")
    suspend fun inviteParticipants(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body inviteRequest: InviteParticipants
    ): Response<Unit>

    /**
     * Here {userId} comes after participants and names the participant being removed, not an
     * acting user as in the workspaceUsers paths.
     */
    @DELETE("workspaces/{workspaceId}/calls/{callId}/participants/{userId}")
    suspend fun removeParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    /**
     * Unlike the other per-user calls/{callId} actions except getCall, this returns
     * Response<AlriliaCall> rather than Response<Unit>.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/ping")
    suspend fun pingCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String
    ): Response<AlriliaCall>

    /**
     * This is one of three per-user signalling uploads, along with sendSdp and sendTransceiver,
     * and each is a PUT whose response has no body to read.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/icecandidate")
    suspend fun sendIceCandidates(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body iceCandidates: IceCandidates
    ): Response<Unit>

    /**
     * The SdpMapper extension builds an Sdp that sends anything other than ANSWER as OFFER, but
     * the body type here is SdpUpdate.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/sdp")
    suspend fun sendSdp(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body sdp: SdpUpdate
    ): Response<Unit>

    /**
     * This is a bodiless PUT; ending is signalled by the path, as with reject, connected and join.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/end")
    suspend fun endCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String
    ): Response<Unit>

    /**
     * This is the only read of a whole call by id; pingCall's PUT also returns an AlriliaCall.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}")
    suspend fun getCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String
    ): Response<AlriliaCall>

    /**
     * The Transceiver body is uploaded per user, in the same way as the SDP and ICE candidates.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/transceiver")
    suspend fun sendTransceiver(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body transceiver: Transceiver
    ): Response<Unit>

    /**
     * This path sits outside workspaces and is identified only by the permanent code, and its
     * response body is parsed as a single AlriliaCall.
     */
    @GET("permanentCalls/{permanentCode}/calls")
    suspend fun getPermanentCalls(
        @Path("permanentCode") permanentCode: String
    ): Response<AlriliaCall>
}
