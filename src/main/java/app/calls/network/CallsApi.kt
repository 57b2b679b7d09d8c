/*
 * Declares the Retrofit endpoints for calls as suspend functions: each fills its path segments
 * from its @Path arguments and serializes its @Body object with the converter the Retrofit
 * instance is built with. Paths have no leading slash, so they resolve below the base URL's own
 * path. Most routes are scoped to a workspace user. Participant removal, type switching and
 * external-participant handling use only the workspace and call, and permanent-call lookup uses
 * only its code. Every method returns the raw Response, so a non-2xx status arrives as a value to
 * check with isSuccessful, while connection failures are thrown.
 */
package app.calls.network

import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.api.ExternalParticipant
import com.alrilia.feature.calls.api.ExternalParticipantProcessRequest
import com.alrilia.feature.calls.api.IceCandidates
import com.alrilia.feature.calls.api.IceServersResponse
import com.alrilia.feature.calls.api.InviteParticipants
import com.alrilia.feature.calls.api.PermanentCall
import com.alrilia.feature.calls.api.AlriliaCall
import com.alrilia.feature.calls.api.SdpUpdate
import com.alrilia.feature.calls.api.Transceiver
import com.alrilia.feature.calls.model.SwitchCallType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT

interface CallsApi {

    /**
     * Sends the InviteParticipants body to the call's participants collection; with a Unit result
     * only the status and headers matter.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/participants")
    suspend fun inviteParticipants(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body body: InviteParticipants,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/connected")
    suspend fun markConnected(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
    ): Response<Unit>

    /**
     * The SDP, transceiver and ICE updates below are each a separate PUT with their own body type,
     * and none of them reads a response body.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/sdp")
    suspend fun sendSdp(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body body: SdpUpdate,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/transceiver")
    suspend fun updateTransceiver(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body body: Transceiver,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/icecandidate")
    suspend fun sendIceCandidates(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Body body: IceCandidates,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/reject")
    suspend fun rejectCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
    ): Response<Unit>

    /**
     * The body is parsed into IceServersResponse on success; for a non-successful status, body()
     * is null and the details are in errorBody().
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/iceServers")
    suspend fun getIceServers(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
    ): Response<IceServersResponse>

    /**
     * Although it is a PUT, ping returns the current AlriliaCall, so a caller can read the call
     * state from its body.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/ping")
    suspend fun pingCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
    ): Response<AlriliaCall>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/end")
    suspend fun endCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
    ): Response<Unit>

    /**
     * Parameter order is workspaceId, callId, userId, unlike the user-scoped methods; positional
     * callers must follow it, since here userId names the participant being removed.
     */
    @DELETE("workspaces/{workspaceId}/calls/{callId}/participants/{userId}")
    suspend fun removeParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Path("userId") userId: String,
    ): Response<Unit>

    /**
     * Not scoped to a user; the updated AlriliaCall comes back in the body.
     */
    @PUT("workspaces/{workspaceId}/calls/{callId}/type")
    suspend fun switchCallType(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Body body: SwitchCallType,
    ): Response<AlriliaCall>

    /**
     * Creates a call with the CreateCall body and returns the new AlriliaCall.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{userId}/calls")
    suspend fun createCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Body body: CreateCall,
    ): Response<AlriliaCall>

    /**
     * The external-participant routes are keyed by workspace, call and the participant's own id,
     * not by a workspace user.
     */
    @GET("workspaces/{workspaceId}/calls/{callId}/externalParticipant/{externalParticipantId}")
    suspend fun getExternalParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Path("externalParticipantId") externalParticipantId: String,
    ): Response<ExternalParticipant>

    @PUT("workspaces/{workspaceId}/calls/{callId}/externalParticipant/{externalParticipantId}/process")
    suspend fun processExternalParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Path("externalParticipantId") externalParticipantId: String,
        @Body body: ExternalParticipantProcessRequest,
    ): Response<Unit>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/join")
    suspend fun joinCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
    ): Response<Unit>

    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}")
    suspend fun getCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
    ): Response<AlriliaCall>

    /**
     * The only route outside any workspace, keyed by the permanent code alone and parsed into a
     * single AlriliaCall.
     */
    @GET("permanentCalls/{permanentCode}/calls")
    suspend fun getPermanentCallCalls(
        @Path("permanentCode") permanentCode: String,
    ): Response<AlriliaCall>

    /**
     * Sends no body; the created PermanentCall is returned.
     */
    @POST("workspaces/{workspaceId}/permanentCalls")
    suspend fun createPermanentCall(
        @Path("workspaceId") workspaceId: String,
    ): Response<PermanentCall>
}
