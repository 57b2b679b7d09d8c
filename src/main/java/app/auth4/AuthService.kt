/*
 * Wraps the auth web endpoints: each call runs through safeWebRequest, and a success is mapped
 * into navigation or onboarding items while a Failure is returned unchanged. exchangeTokens feeds
 * a successful token exchange into initWorkspace, which writes the credentials row, saves the
 * workspace and then resets the interceptor's token cache. The sign-in option lists are trimmed by
 * exact name match: the global config and group-link lookups keep only "Google", and the workspace
 * query drops "Apple", "Username and password" and "AppleWeb".
 */
package app.auth4

import app.annotations2.safeWebRequest
import app.entities.CredentialsEntity
import app.feature.handlers.Either
import app.navigation.args.WorkspaceItem
import app.navigation.args.WorkspaceItemWithUser
import app.navigation.args.WorkspaceUserItem
import app.navigation.args.Workspaces
import app.onboarding.navigation.WorkspaceInfoItem
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.AuthResponse
import com.alrilia.feature.auth.api.LeadLoginRequest
import com.alrilia.feature.auth.api.LeadRequest
import com.alrilia.feature.auth.api.OAuth2Request
import com.alrilia.feature.auth.api.WorkspaceQueryResponse
import com.alrilia.feature.auth.login.manual.AuthConfigItem
import com.alrilia.feature.auth.login.manual.WorkspaceQueryItem
import com.alrilia.feature.workspace.WorkspaceRepository
import ui.ConversationDao
import com.auth0.android.jwt.JWT

class AuthService(
    private val credentialsDao: ConversationDao,
    private val workspaceRepository: WorkspaceRepository,
    private val authInterceptor: TokenRefreshInterceptor,
    val authApi: AuthApi,
) {

    suspend fun exchangeTokens(
        item: WorkspaceItem,
        workspaceUser: WorkspaceUserItem,
        token: String?,
    ): Either<Failure, String> {
        if (token.isNullOrBlank()) return Either.Failure(Failure.ServiceUnavailable)
        // On success the response goes straight to initWorkspace, so a successful exchange is also
        // persisted locally; the caller gets back the workspace id, not the token.
        return when (val result = safeWebRequest { authApi.exchangeWorkspaceToken(item.workspaceId, token) }) {
            is Either.Success -> initWorkspace(result.value, item, workspaceUser)
            is Either.Failure -> result
        }
    }

    suspend fun initWorkspace(
        tokenResponse: AuthResponse,
        workspaceItem: WorkspaceItem,
        workspaceUser: WorkspaceUserItem,
    ): Either<Failure, String> {
        // The entity is built positionally in this order: workspace id, access token, refresh
        // token, files token, exchange token, workspace user id.
        credentialsDao.insertAll(
            CredentialsEntity(
                workspaceItem.workspaceId,
                tokenResponse.token,
                tokenResponse.refreshToken,
                tokenResponse.filesToken,
                tokenResponse.exchangeToken,
                workspaceUser.id,
            )
        )

        // The workspace is saved only after the credentials are inserted, and the third argument
        // is always null here.
        workspaceRepository.saveWorkspace(workspaceItem, workspaceUser, null)
        // The cache reset comes after both writes, so it runs only once the new credentials row
        // and workspace exist.
        authInterceptor.tokenCache.reset()
        return Either.Success(workspaceItem.workspaceId)
    }

    suspend fun fetchWorkspaces(leadId: String): Either<Failure, Workspaces> {
        return when (val result = safeWebRequest { authApi.leadLogin(LeadLoginRequest(leadId)) }) {
            is Either.Success -> {
                // Joined workspaces carry the exchange token from the response and have no
                // invitation data.
                val workspaces = result.value.items.map {
                    WorkspaceItemWithUser(
                        it.workspace.toSummary(),
                        it.workspaceUser.toUserRecord(),
                        exchangeToken = it.exchangeToken,
                        invitationCode = null,
                        invitedBy = null,
                        isPendingWorkspace = false
                    )
                }
                // Pending invitations have the opposite shape: no exchange token, but an
                // invitation code and inviter, with isPendingWorkspace set to true.
                val pendingInvitations = result.value.pendingInvitations.map {
                    WorkspaceItemWithUser(
                        it.workspace.toSummary(),
                        it.workspaceUser.toUserRecord(),
                        exchangeToken = null,
                        invitationCode = it.invitation.invitationCode,
                        invitedBy = it.invitedBy,
                        isPendingWorkspace = true
                    )
                }
                val cakeOrganizationMemberships =
                    result.value.cakeOrganizationMemberships.map { it.toWorkspaceCakeOrganizationMembership() }
                // The lead id comes from the response body rather than from the leadId argument.
                Either.Success(
                    Workspaces(
                        workspaces,
                        pendingInvitations,
                        result.value.lead.id,
                        result.value.email,
                        cakeOrganizationMemberships,
                        result.value.termsAccepted
                    )
                )
            }

            is Either.Failure -> result
        }
    }

    suspend fun getGlobalAuthMethods(): Either<Failure, List<AuthConfigItem>> {
        // Only configs named exactly "Google" survive; for example, a response with [Google,
        // Apple] yields [Google], and a response with no Google entry yields an empty list wrapped
        // in Success.
        return when (val result = safeWebRequest { authApi.getAuthConfig() }) {
            is Either.Success -> Either.Success(
                result.value.configs
                    .filter { authConfigResponse -> authConfigResponse.name == "Google" }
                    .map { authConfigResponse -> authConfigResponse.toItem() }
            )

            is Either.Failure -> result
        }
    }

    suspend fun inspectGroupJoinLink(groupJoinLink: String): Either<Failure, WorkspaceInfoItem> {
        return when (val result = safeWebRequest { authApi.inspectGroupJoinLink(groupJoinLink) }) {
            is Either.Success -> Either.Success(
                result.value.let {
                    // The two nulls take the positions that inspectWorkspace fills with the user's
                    // name and e-mail, and terms acceptance is always false for a group join link.
                    WorkspaceInfoItem(
                        it.workspaceId,
                        it.workspaceName,
                        it.uniqueIdentifier,
                        null, null,
                        it.authConfigs.configs
                            .filter { authConfigResponse -> authConfigResponse.name == "Google" }
                            .map { authConfigResponse -> authConfigResponse.toItem() },
                        false
                    )
                }
            )

            is Either.Failure -> result
        }
    }

    suspend fun inspectWorkspace(workspaceId: String): Either<Failure, WorkspaceInfoItem> {
        return when (val result = safeWebRequest { authApi.inspectInvitation(workspaceId) }) {
            is Either.Success -> Either.Success(
                result.value.let {
                    // This path never offers sign-in options (empty list), and a missing
                    // termsAccepted value is treated as false.
                    WorkspaceInfoItem(
                        it.workspace.id,
                        it.workspace.name,
                        it.workspace.uniqueIdentifier,
                        it.workspaceUser.name,
                        it.workspaceUser.email,
                        emptyList(),
                        it.termsAccepted ?: false
                    )
                }
            )

            is Either.Failure -> result
        }
    }

    suspend fun oAuth2Login(request: OAuth2Request): Either<Failure, Workspaces> {
        return when (val result = safeWebRequest { authApi.oauthLogin(request) }) {
            is Either.Success -> Either.Success(result.value.toLoginData())
            is Either.Failure -> result
        }
    }

    /**
     * A null workspaceId is passed to the API as is.
     */
    suspend fun queryWorkspace(workspaceId: String?): Either<Failure, WorkspaceQueryItem> =
        when (val result = safeWebRequest { authApi.queryWorkspaces(workspaceId) }) {
            is Either.Success -> Either.Success(
                result.value.let { workspaceQueryResponse: WorkspaceQueryResponse ->
                    val configs = workspaceQueryResponse.authConfigs
                        .filterNot {
                            // The match is exact and case-sensitive; for example, [Google, Apple,
                            // AppleWeb] becomes [Google], while "apple" would be kept.
                            it.name == "Apple"
                                    || it.name == "Username and password"
                                    || it.name == "AppleWeb"
                        }
                    // The filtered list replaces authConfigs through copy, so the mapping below
                    // sees only the remaining configs.
                    workspaceQueryResponse
                        .copy(authConfigs = configs)
                        .let {
                            WorkspaceQueryItem(
                                it.workspaceId,
                                it.name,
                                it.exists,
                                it.authConfigs.map { it.toItem() }
                            )
                        }
                }
            )

            is Either.Failure -> result
        }

    /**
     * Only the created lead's id is returned; the rest of the response is dropped.
     */
    suspend fun requestNewLead(email: String): Either<Failure, String> =
        when (val result = safeWebRequest { authApi.createLead(LeadRequest(email)) }) {
            is Either.Success -> Either.Success(result.value.id)
            is Either.Failure -> result
        }

    /** Activates the lead of [email] with the e-mailed [code]. */
    suspend fun activateLead(code: String, email: String): Either<Failure, Unit> =
        safeWebRequest { activateLeadRoutine(code, email) }

    /** Declines the invitation [invitationCode]; the lead's organization memberships come back. */
    suspend fun declineInvitation(invitationCode: String) =
        safeWebRequest { declineInviteContinuation(this, invitationCode) }

    companion object {

        // Reads the "workspace" claim of the token; null when the token can't be parsed.
        fun extractWorkspaceId(token: String): String? {
            // runCatching turns any parse exception into null, and asString also gives null when
            // the token has no "workspace" claim or the claim is not a string.
            return runCatching { JWT(token).getClaim("workspace").asString() }.getOrNull()
        }
    }
}
