/*
 * Declares the Retrofit endpoints for sign-in, sign-up, workspace, invitation, password-reset and
 * group-join-link flows. The AuthService extension functions build the request bodies and call
 * these methods. Every method is a suspend function returning a Response except refreshToken,
 * which returns a Call so TokenRefreshInterceptor can run it synchronously with execute(). Paths
 * with a leading slash resolve from the host root and drop any path on the base URL. Paths without
 * one, such as authConfig and the workspaces routes, are appended to the base URL.
 */
package app.auth

import app.injection.ParamName
import com.alrilia.feature.auth.api.AcceptInviteRequest
import com.alrilia.feature.auth.api.AuthConfigResponse
import com.alrilia.feature.auth.api.AuthRequest
import com.alrilia.feature.auth.api.AuthResponse
import com.alrilia.feature.auth.api.CreateWorkspaceNameRequest
import com.alrilia.feature.auth.api.CreateWorkspaceResponse
import com.alrilia.feature.auth.api.InspectGroupJoinLinkResponse
import com.alrilia.feature.auth.api.JoinGroupJoinLinkRequest
import com.alrilia.feature.auth.api.LeadLoginRequest
import com.alrilia.feature.auth.api.LeadLoginResponse
import com.alrilia.feature.auth.api.LeadRequest
import com.alrilia.feature.auth.api.LeadResponse
import com.alrilia.feature.auth.api.OAuth2LeadResponse
import com.alrilia.feature.auth.api.OAuth2Request
import com.alrilia.feature.auth.api.ResetPasswordFinishRequest
import com.alrilia.feature.auth.api.ResetPasswordRequest
import com.alrilia.feature.auth.api.SSOLoginResponse
import com.alrilia.feature.auth.api.WorkspaceQueryResponse
import com.alrilia.feature.workspace.WorkspaceInfo
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApi {

    @GET("authConfig")
    suspend fun getAuthConfig(): Response<AuthConfigResponse>

    @POST("/lead")
    suspend fun submitLead(@Body body: LeadRequest): Response<LeadResponse>

    @POST("/lead/activate")
    suspend fun activateLead(@Body body: LeadRequest): Response<Unit>

    @POST("/lead/login")
    suspend fun leadLogin(@Body body: LeadLoginRequest): Response<LeadLoginResponse>

    @POST("/oauth/lead")
    suspend fun oauthLead(@Body body: OAuth2Request): Response<OAuth2LeadResponse>

    @POST("/oauth/login")
    suspend fun oauthLogin(@Body body: OAuth2Request): Response<SSOLoginResponse>

    @POST("/createWorkspace")
    suspend fun createWorkspace(@Body body: CreateWorkspaceNameRequest): Response<CreateWorkspaceResponse>

    @GET("workspaces/query")
    suspend fun queryWorkspace(@Query("uniqueIdentifier") identifier: String): Response<WorkspaceQueryResponse>

    /**
     * workspaceId fills the path segment, and Retrofit will not build the request when it is null,
     * so callers must pass a resolved id.
     */
    @POST("workspaces/{workspaceId}/auth")
    suspend fun login(@Path("workspaceId") workspaceId: String?, @Body body: AuthRequest): Response<AuthResponse>

    /**
     * The exchange token is sent as the whole request body, not wrapped in a request object.
     */
    @POST("workspaces/{workspaceId}/exchange")
    suspend fun exchangeToken(
        @Path("workspaceId") workspaceId: String?,
        @ParamName("exchangeToken") @Body exchangeToken: String,
    ): Response<AuthResponse>

    /**
     * TokenRefreshInterceptor runs this as a blocking Call with execute() inside the OkHttp chain,
     * so it must stay non-suspend.
     */
    @POST("workspaces/{workspaceId}/refresh")
    fun refreshToken(
        @Path("workspaceId") workspaceId: String?,
        @ParamName("refreshToken") @Body refreshToken: String,
    ): Call<AuthResponse>

    /**
     * Like exchangeToken, the invitation code is the entire body; the reply is parsed as a
     * WorkspaceInfo.
     */
    @POST("/invitations/inspect")
    suspend fun inspectInvitation(@ParamName("invitationCode") @Body invitationCode: String): Response<WorkspaceInfo>

    @POST("/invitations/accept")
    suspend fun acceptInvite(@Body request: AcceptInviteRequest): Response<AuthResponse>

    @POST("/reset-password/init")
    suspend fun initResetPassword(@Body body: ResetPasswordRequest): Response<Unit>

    @POST("/reset-password/finish")
    suspend fun finishResetPassword(@Body body: ResetPasswordFinishRequest): Response<Unit>

    @POST("/groupJoinLink/inspect")
    suspend fun inspectGroupJoinLink(@ParamName("code") @Body code: String): Response<InspectGroupJoinLinkResponse>

    /**
     * Returns the same AuthResponse type as login and acceptInvite, so callers can handle all
     * three results the same way.
     */
    @POST("/groupJoinLink/join")
    suspend fun joinGroupJoinLink(@Body request: JoinGroupJoinLinkRequest): Response<AuthResponse>
}
