/*
 * Signs a user in and links them to workspaces by calling the auth API and turning each response
 * into navigation or workspace items. Most methods follow the same pattern: run one request,
 * return a failure unchanged, and map a success. exchangeTokens is the only chained flow: it
 * exchanges a workspace token, then initWorkspace stores the credentials and the workspace, and
 * resets the interceptor's token state. inspectGroupJoinLink and queryWorkspace hide the Apple and
 * username/password methods from the sign-in options they return, while getGlobalAuthMethods keeps
 * only Google.
 */
package app.auth

import app.auth.join.WorkspaceInfoItem
import app.database.dao.SyncStateDao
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
import app.navigation.args.WorkspaceItem
import app.navigation.args.WorkspaceItemWithUser
import app.navigation.args.WorkspaceUserItem
import app.navigation.args.Workspaces

/**
 * Wraps the auth API calls. Every call goes through safeWebRequest, and failures come back as
 * Result.Failure instead of being thrown.
 */
class AuthService @Inject constructor(
    private val credentialsDao: SyncStateDao,
    private val workspaceRepository: WorkspaceRepository,
    private val authInterceptor: TokenRefreshInterceptor,
    val authApi: AuthApi
) {
    companion object {
        // Reads the "workspace" claim of the token; null when the token cannot be decoded.
        fun getWorkspaceIdFromToken(token: String): String? {
            // runCatching turns an exception thrown while parsing the token into null instead of
            // letting it escape.
            return runCatching {
                JWT(token).getClaim("workspace").asString()
            }.getOrNull()
        }
    }

    suspend fun exchangeTokens(
        workspaceItem: WorkspaceItem,
        workspaceUser: WorkspaceUserItem,
        exchangeToken: String?
    ): Result<Failure, String> {
        // fetchWorkspaces gives pending invitations a null exchange token, so passing one of them
        // here fails at once with TimeoutFailure and sends no request.
        if (exchangeToken.isNullOrBlank()) return Result.Failure(Failure.TimeoutFailure)

        val response = safeWebRequest {
            authApi.exchangeToken(workspaceItem.workspaceId, exchangeToken)
        }

        // On failure the method returns early with that failure; otherwise the AuthResponse body
        // is handed straight to initWorkspace.
        val token = when (response) {
            is Result.Failure -> return response
            is Result.Success -> response.b
        }
        return initWorkspace(token, workspaceItem, workspaceUser)
    }

    suspend fun fetchWorkspaces(leadId: String): Result<Failure, Workspaces> {
        val result = safeWebRequest {
            authApi.leadLogin(LeadLoginRequest(leadId))
        }
        return when (result) {
            is Result.Success -> {
                // Example: a response with two joined items and one pending invitation gives two
                // availableWorkspaces and one pendingWorkspaces entry, and the lead id, email and
                // termsAccepted are copied unchanged.
                val response = result.b
                // Joined workspaces carry an exchange token and no code. Pending invitations carry
                // the invitation code and a null exchange token, and are flagged as pending.
                Result.Success(
                    Workspaces(
                        availableWorkspaces = response.items.map { workspace ->
                            WorkspaceItemWithUser(
                                workspaceItem = workspace.workspace.toSummary(),
                                workspaceUser = workspace.workspaceUser.toUserRecord(),
                                exchangeToken = workspace.exchangeToken,
                                invitationCode = null,
                                invitedBy = null,
                                isPendingWorkspace = false
                            )
                        },
                        pendingWorkspaces = response.pendingInvitations.map { invitation ->
                            WorkspaceItemWithUser(
                                workspaceItem = invitation.workspace.toSummary(),
                                workspaceUser = invitation.workspaceUser.toUserRecord(),
                                exchangeToken = null,
                                invitationCode = invitation.invitation.invitationCode,
                                invitedBy = invitation.invitedBy,
                                isPendingWorkspace = true
                            )
                        },
                        leadId = response.lead.id,
                        email = response.email,
                        cakeOrganizationMemberships = response.cakeOrganizationMemberships.map {
                            // Each organization membership is mapped one for one, so the list
                            // keeps the response's order and size.
                            it.toWorkspaceCakeOrganizationMembership()
                        },
                        termsAccepted = response.termsAccepted
                    )
                )
            }
            is Result.Failure -> result
        }
    }

    /**
     * Runs no web request and always returns the workspace id as a success. The exchanged tokens
     * are stored first, keyed by the workspace id together with the user id, then the workspace is
     * saved.
     */
    suspend fun initWorkspace(
        response: AuthResponse,
        workspaceItem: WorkspaceItem,
        workspaceUser: WorkspaceUserItem
    ): Result<Failure, String> {
        credentialsDao.upsertSyncStates(
            CredentialsEntity(
                workspaceId = workspaceItem.workspaceId,
                token = response.token,
                refreshToken = response.refreshToken,
                filesToken = response.filesToken,
                userId = workspaceUser.id
            )
        )

        workspaceRepository.saveWorkspace(workspaceItem, workspaceUser, null)
        // The interceptor's token state is cleared only after the new credentials have been
        // written.
        authInterceptor.tokenState.reset()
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
                val response = result.b
                // Apple and username/password sign-in are left out of the offered methods.
                val filteredAuthConfigs = response.authConfigs.configs
                    .filterNotNull()
                    .filterNot { it.name == "Apple" || it.name == "Username and password" }

                // A join link carries no workspace user, so the user name is left null, and only
                // the filtered sign-in methods are offered.
                Result.Success(
                    WorkspaceInfoItem(
                        workspaceId = response.workspaceId,
                        workspaceName = response.workspaceName,
                        uniqueIdentifier = response.uniqueIdentifier,
                        workspaceUserName = null,
                        authConfigItem = filteredAuthConfigs.map { it.toItem() }
                    )
                )
            }
            is Result.Failure -> result
        }
    }

    /**
     * Looks up an invitation rather than a join link, so the user name comes from the invitation's
     * workspace user and no sign-in methods are returned.
     */
    suspend fun inspectWorkspace(workspaceId: String): Result<Failure, WorkspaceInfoItem> {
        val result = safeWebRequest {
            authApi.inspectInvitation(workspaceId)
        }
        return when (result) {
            is Result.Success -> {
                val info = result.b
                val workspace = info.workspace
                Result.Success(
                    WorkspaceInfoItem(
                        workspaceId = workspace.id,
                        workspaceName = workspace.name,
                        uniqueIdentifier = workspace.uniqueIdentifier,
                        workspaceUserName = info.workspaceUser.name,
                        authConfigItem = emptyList()
                    )
                )
            }
            is Result.Failure -> result
        }
    }

    /**
     * On success only the id of the created lead is passed on; the rest of the response is
     * dropped.
     */
    suspend fun requestNewLead(email: String): Result<Failure, String> {
        val result = safeWebRequest {
            authApi.submitLead(LeadRequest(email))
        }
        return when (result) {
            is Result.Success -> Result.Success(result.b.id)
            is Result.Failure -> result
        }
    }

    /**
     * The OAuth response is turned into the same Workspaces shape that fetchWorkspaces builds,
     * through toSummary.
     */
    suspend fun oAuth2Login(request: OAuth2Request): Result<Failure, Workspaces> {
        val result = safeWebRequest {
            authApi.oauthLogin(request)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.b.toSummary())
            is Result.Failure -> result
        }
    }

    /**
     * Works like requestNewLead but creates the lead through OAuth, returning only its id.
     */
    suspend fun oAuth2Lead(request: OAuth2Request): Result<Failure, String> {
        val result = safeWebRequest {
            authApi.oauthLead(request)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.b.id)
            is Result.Failure -> result
        }
    }

    suspend fun queryWorkspace(workspaceId: String): Result<Failure, WorkspaceQueryItem> {
        val result = safeWebRequest {
            authApi.queryWorkspace(workspaceId)
        }
        return when (result) {
            is Result.Success -> {
                val response = result.b.let {
                    // Null entries are dropped and the same two names excluded by
                    // inspectGroupJoinLink are removed here too. Example: configs [Google, null,
                    // Apple] become [Google].
                    it.copy(authConfigs = it.authConfigs.filterNotNull().filterNot { config ->
                        config.name == "Apple" || config.name == "Username and password"
                    })
                }
                // exists is passed through as the server reports it; the workspace id and name are
                // copied as they are.
                Result.Success(
                    WorkspaceQueryItem(
                        workspaceId = response.workspaceId,
                        name = response.name,
                        exists = response.exists,
                        authConfigs = response.authConfigs.filterNotNull().map { it.toItem() }
                    )
                )
            }
            is Result.Failure -> result
        }
    }

    /**
     * Unlike the workspace lookups, this list is not stripped of nulls, and it keeps only configs
     * named Google. Example: [Google, Apple, Username and password] gives a single Google item.
     */
    suspend fun getGlobalAuthMethods(): Result<Failure, List<AuthConfigItem>> {
        val result = safeWebRequest {
            authApi.getAuthConfig()
        }
        return when (result) {
            is Result.Success -> Result.Success(
                result.b.configs.filter { it.name == "Google" }.map { it.toItem() }
            )
            is Result.Failure -> result
        }
    }
}
