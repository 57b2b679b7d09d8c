/*
 * Declares the Retrofit endpoints for authentication: leads, workspace creation, OAuth login,
 * workspace lookup, invitations, group join links, and workspace token refresh and exchange. All
 * but one are suspend functions returning the whole Response, so callers can read status codes as
 * well as bodies. The refresh endpoint also has a plain Call variant that can be executed
 * synchronously. Paths with a leading slash resolve from the host root, while the others resolve
 * against the base URL's path.
 */
package app.auth4

import app.annotations2.NamedArg
import com.alrilia.feature.auth.api.AcceptInviteRequest
import com.alrilia.feature.auth.api.AuthConfigResponse
import com.alrilia.feature.auth.api.AuthResponse
import com.alrilia.feature.auth.api.CakeOrganizationMembership
import com.alrilia.feature.auth.api.CreateWorkspaceNameRequest
import com.alrilia.feature.auth.api.CreateWorkspaceResponse
import com.alrilia.feature.auth.api.DeclineInvitationRequest
import com.alrilia.feature.auth.api.InspectGroupJoinLinkResponse
import com.alrilia.feature.auth.api.JoinGroupJoinLinkRequest
import com.alrilia.feature.auth.api.LeadLoginRequest
import com.alrilia.feature.auth.api.LeadLoginResponse
import com.alrilia.feature.auth.api.LeadRequest
import com.alrilia.feature.auth.api.LeadResponse
import com.alrilia.feature.auth.api.OAuth2Request
import com.alrilia.feature.auth.api.SSOLoginResponse
import com.alrilia.feature.auth.api.WorkspaceQueryResponse
import com.alrilia.feature.workspace.WorkspaceInfo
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
  suspend fun createLead(@Body leadRequest: LeadRequest): Response<LeadResponse>

  @POST("/lead/activate")
  suspend fun activateLead(@Body leadRequest: LeadRequest): Response<Unit>

  @POST("/lead/login")
  suspend fun leadLogin(@Body loginRequest: LeadLoginRequest): Response<LeadLoginResponse>

  @POST("/createWorkspace")
  suspend fun createWorkspace(
    @Body createWorkspaceNameRequest: CreateWorkspaceNameRequest
  ): Response<CreateWorkspaceResponse>

  @POST("/oauth/login")
  suspend fun oauthLogin(@Body oAuth2Request: OAuth2Request): Response<SSOLoginResponse>

  /**
   * Retrofit leaves the uniqueIdentifier query parameter out of the URL when the argument is null.
   */
  @GET("workspaces/query")
  suspend fun queryWorkspaces(
    @Query("uniqueIdentifier") uniqueIdentifier: String?
  ): Response<WorkspaceQueryResponse>

  /**
   * The body is a bare string tagged with NamedArg, so how it is encoded depends on the converter
   * configured for this API.
   */
  @POST("/invitations/inspect")
  suspend fun inspectInvitation(
    @Body @NamedArg("invitationCode") invitationCode: String
  ): Response<WorkspaceInfo>

  @POST("/invitations/accept")
  suspend fun acceptInvitation(
    @Body acceptInviteRequest: AcceptInviteRequest
  ): Response<AuthResponse>

  /**
   * Declining answers with a list of organization memberships rather than an auth response.
   */
  @POST("/invitations/decline")
  suspend fun declineInvitation(
    @Body declineInvitationRequest: DeclineInvitationRequest
  ): Response<List<CakeOrganizationMembership>>

  @POST("/groupJoinLink/inspect")
  suspend fun inspectGroupJoinLink(
    @Body @NamedArg("code") code: String
  ): Response<InspectGroupJoinLinkResponse>

  @POST("/groupJoinLink/join")
  suspend fun joinGroupJoinLink(
    @Body joinGroupJoinLinkRequest: JoinGroupJoinLinkRequest
  ): Response<AuthResponse>

  /**
   * This blocking twin of refreshWorkspaceToken lets an OkHttp interceptor run the refresh inline
   * with execute(). Both use the same path, with the workspace id substituted.
   */
  @POST("workspaces/{workspaceId}/refresh")
  fun refreshWorkspaceTokenCall(
    @Path("workspaceId") workspaceId: String,
    @Body
    @NamedArg("refreshToken")
    refreshToken: String
  ): retrofit2.Call<AuthResponse>

  @POST("workspaces/{workspaceId}/refresh")
  suspend fun refreshWorkspaceToken(
    @Path("workspaceId") workspaceId: String,
    @Body
    @NamedArg("refreshToken")
    refreshToken: String
  ): Response<AuthResponse>

  /**
   * The parameter is named refreshToken, but it is tagged with the exchangeToken argument name.
   */
  @POST("workspaces/{workspaceId}/exchange")
  suspend fun exchangeWorkspaceToken(
    @Path("workspaceId") workspaceId: String,
    @Body
    @NamedArg("exchangeToken")
    refreshToken: String
  ): Response<AuthResponse>
}
