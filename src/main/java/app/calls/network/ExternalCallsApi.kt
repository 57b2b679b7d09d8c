/*
 * Declares the call endpoints used by an external participant. Creating and joining send no token
 * header. Ping, connected and getCall reuse the user-scoped paths of CallsApi but add an AuthToken
 * header that is passed in on each call. Every method returns the raw Response, so callers check
 * the status themselves.
 */
package app.calls.network

import com.alrilia.feature.calls.api.ExternalParticipant
import com.alrilia.feature.calls.api.ExternalParticipantCode
import com.alrilia.feature.calls.api.ExternalParticipantJoinResponse
import com.alrilia.feature.calls.api.ExternalParticipantUsername
import com.alrilia.feature.calls.api.AlriliaCall
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT

interface ExternalCallsApi {

    /**
     * Needs no AuthToken; the username goes in the body and the created ExternalParticipant comes
     * back.
     */
    @POST("workspaces/{workspaceId}/calls/{callId}/externalParticipant")
    suspend fun createExternalParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Body body: ExternalParticipantUsername,
    ): Response<ExternalParticipant>

    /**
     * userId fills the same path slot as for workspace users, and externalAuthToken is sent as the
     * AuthToken header.
     */
    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/ping")
    suspend fun pingCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Header("AuthToken") externalAuthToken: String,
    ): Response<AlriliaCall>

    /**
     * The participant's code travels in the body, and no AuthToken header is attached.
     */
    @PUT("workspaces/{workspaceId}/calls/{callId}/externalParticipant/{externalParticipantId}/join")
    suspend fun joinAsExternalParticipant(
        @Path("workspaceId") workspaceId: String,
        @Path("callId") callId: String,
        @Path("externalParticipantId") externalParticipantId: String,
        @Body body: ExternalParticipantCode,
    ): Response<ExternalParticipantJoinResponse>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}/connected")
    suspend fun markConnected(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Header("AuthToken") externalAuthToken: String,
    ): Response<Unit>

    @GET("workspaces/{workspaceId}/workspaceUsers/{userId}/calls/{callId}")
    suspend fun getCall(
        @Path("workspaceId") workspaceId: String,
        @Path("userId") userId: String,
        @Path("callId") callId: String,
        @Header("AuthToken") externalAuthToken: String,
    ): Response<AlriliaCall>
}
