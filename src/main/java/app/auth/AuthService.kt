package app.auth

import app.auth.join.WorkspaceInfoItem
import app.database.dao.CredentialsDao
import app.entity.CredentialsEntity
import app.injection.safeWebRequest
import com.auth0.android.jwt.JWT
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.AuthResponse
import com.alrilia.feature.auth.api.LeadLoginRequest
import com.alrilia.feature.auth.api.LeadRequest
import com.alrilia.feature.auth.api.OAuth2Request
import com.alrilia.feature.auth.login.manual.AuthConfigItem
import com.alrilia.feature.auth.login.manual.WorkspaceQueryItem
import com.alrilia.feature.workspace.WorkspaceRepository
import javax.inject.Inject
import result.Result
import workspace.WorkspaceItem
import workspace.WorkspaceItemWithUser
import workspace.WorkspaceUserItem
import workspace.Workspaces

/**
 * Wraps the auth API calls. Every call goes through safeWebRequest, and failures come back as
 * Result.Error instead of being thrown.
 */
class AuthService @Inject constructor(
    private val credentialsDao: CredentialsDao,
    private val workspaceRepository: WorkspaceRepository,
    private val authInterceptor: TokenRefreshInterceptor,
    private val authApi: AuthApi
) {
    companion object {
        // Reads the "workspace" claim of the token; null when the token cannot be decoded.
        fun getWorkspaceIdFromToken(token: String): String? {
            return runCatching {
                JWT(token).getClaim("workspace").asString()
            }.getOrNull()
        }
    }

    /**
     * Trades the exchange token for workspace tokens, then stores them through initWorkspace. A
     * failed request is returned unchanged and nothing is stored.
     */
    suspend fun exchangeTokens(
        workspaceItem: WorkspaceItem,
        workspaceUser: WorkspaceUserItem,
        exchangeToken: String?
    ): Result<Failure, String> {
        // A null or blank exchange token fails with TimeoutFailure and makes no request. Invited
        // entries from fetchWorkspaces always carry a null token, so they end here.
        if (exchangeToken.isNullOrBlank()) return Result.Error(Failure.TimeoutFailure)

        val response = safeWebRequest {
            authApi.exchangeToken(workspaceItem.workspaceId, exchangeToken)
        }

        val token = when (response) {
            is Result.Error -> return response
            is Result.Success -> response.value
        }
        return initWorkspace(token, workspaceItem, workspaceUser)
    }

    suspend fun fetchWorkspaces(leadId: String): Result<Failure, Workspaces> {
        val result = safeWebRequest {
            authApi.leadLogin(LeadLoginRequest(leadId))
        }
        return when (result) {
            is Result.Success -> {
                val response = result.value
                // Joined workspaces carry an exchange token and no code. Pending invitations carry
                // the invitation code and a null exchange token, and are flagged isInvited.
                Result.Success(
                    Workspaces(
                        leadId = response.lead.id,
                        workspaces = response.items.map { workspace ->
                            WorkspaceItemWithUser(
                                workspaceItem = workspace.workspace.toSummary(),
                                workspaceUser = workspace.workspaceUser.toItem(),
                                exchangeToken = workspace.exchangeToken,
                                code = null,
                                isInvited = false
                            )
                        },
                        invitedWorkspaces = response.pendingInvitations.map { invitation ->
                            WorkspaceItemWithUser(
                                workspaceItem = invitation.workspace.toSummary(),
                                workspaceUser = invitation.workspaceUser.toItem(),
                                exchangeToken = null,
                                code = invitation.invitation.code,
                                isInvited = true
                            )
                        }
                    )
                )
            }
            is Result.Error -> result
        }
    }

    /**
     * Persists the tokens from the response for this workspace and user, then returns the
     * workspace id. The error side is never produced here.
     */
    suspend fun initWorkspace(
        response: AuthResponse,
        workspaceItem: WorkspaceItem,
        workspaceUser: WorkspaceUserItem
    ): Result<Failure, String> {
        // Credentials are stored first, then the workspace is saved, then the interceptor's token
        // state is cleared. The clear therefore happens only after the new token is in the
        // database.
        credentialsDao.insert(
            CredentialsEntity(
                workspaceId = workspaceItem.workspaceId,
                token = response.token,
                refreshToken = response.refreshToken,
                filesToken = response.filesToken,
                workspaceUserId = workspaceUser.id
            )
        )

        workspaceRepository.saveWorkspace(workspaceItem, workspaceUser, null)
        authInterceptor.tokenState.clear()
        return Result.Success(workspaceItem.workspaceId)
    }

    suspend fun inspectGroupJoinLink(
        groupJoinLink: String
    ): Result<Failure, WorkspaceInfoItem> {
        val result = safeWebRequest {
            authApi.inspectGroupJoinLink(groupJoinLink)
        }
        return when (result) {
            is Result.Success -> {
                val response = result.value
                // Apple and username/password sign-in are left out of the offered methods.
                val filteredAuthConfigs = response.workspaceAuthConfig.authConfigs
                    .filterNotNull()
                    .filterNot { it.name == "Apple" || it.name == "Username and password" }

                Result.Success(
                    WorkspaceInfoItem(
                        workspaceId = response.workspaceId,
                        workspaceName = response.workspaceName,
                        uniqueIdentifier = response.uniqueIdentifier,
                        email = null,
                        authConfigItems = filteredAuthConfigs.map { it.toItem() }
                    )
                )
            }
            is Result.Error -> result
        }
    }

    suspend fun inspectWorkspace(workspaceId: String): Result<Failure, WorkspaceInfoItem> {
        val result = safeWebRequest {
            authApi.inspectInvitation(workspaceId)
        }
        return when (result) {
            is Result.Success -> {
                val info = result.value
                val workspace = info.workspace
                // Invitation inspection offers no auth methods, so authConfigItems is always
                // empty.
                Result.Success(
                    WorkspaceInfoItem(
                        workspaceId = workspace.workspaceId,
                        workspaceName = workspace.name,
                        uniqueIdentifier = workspace.uniqueIdentifier,
                        email = info.workspaceUser.name,
                        authConfigItems = emptyList()
                    )
                )
            }
            is Result.Error -> result
        }
    }

    /**
     * Only the id of the created lead is returned. The rest of the response is dropped.
     */
    suspend fun requestNewLead(email: String): Result<Failure, String> {
        val result = safeWebRequest {
            authApi.submitLead(LeadRequest(email))
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.id)
            is Result.Error -> result
        }
    }

    /**
     * On success the response is mapped straight to Workspaces through toSummary. Errors pass
     * through as-is.
     */
    suspend fun oAuth2Login(request: OAuth2Request): Result<Failure, Workspaces> {
        val result = safeWebRequest {
            authApi.oauthLogin(request)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.toSummary())
            is Result.Error -> result
        }
    }

    /**
     * Like requestNewLead, only the lead id is returned, here for an OAuth2 request.
     */
    suspend fun oAuth2Lead(request: OAuth2Request): Result<Failure, String> {
        val result = safeWebRequest {
            authApi.oauthLead(request)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value.id)
            is Result.Error -> result
        }
    }

    suspend fun queryWorkspace(workspaceId: String): Result<Failure, WorkspaceQueryItem> {
        val result = safeWebRequest {
            authApi.queryWorkspace(workspaceId)
        }
        return when (result) {
            is Result.Success -> {
                val response = result.value.let {
                    // The filtering matches inspectGroupJoinLink: null configs are dropped, and
                    // Apple and username/password are removed by exact name.
                    it.copy(authConfigs = it.authConfigs.filterNotNull().filterNot { config ->
                        config.name == "Apple" || config.name == "Username and password"
                    })
                }
                Result.Success(
                    WorkspaceQueryItem(
                        workspaceId = response.workspaceId,
                        name = response.name,
                        exists = response.exists,
                        authConfigs = response.authConfigs.filterNotNull().map { it.toItem() }
                    )
                )
            }
            is Result.Error -> result
        }
    }

    suspend fun getGlobalAuthMethods(): Result<Failure, List<AuthConfigItem>> {
        val result = safeWebRequest {
            authApi.getAuthConfig()
        }
        return when (result) {
            is Result.Success -> Result.Success(
                result.value.configs.filter { it.name == "Google" }.map { it.toItem() }
            )
            is Result.Error -> result
        }
    }
}
