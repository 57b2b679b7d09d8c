/*
 * Drives sign-in after the user's workspaces are known. It logs into a chosen or single workspace,
 * accepts or declines invitations, or decides which setup screen comes next. fetchWorkspaces,
 * loginSingleWorkspace and the invite methods return Either results. getNextInitAuthScreen,
 * handleSaml2Login and executeOAuth2Login publish their outcome on screenEvents or failureEvents
 * instead. The methods share three pieces of state: the last lead stored by buildAuthResult, which
 * declineInvite needs; the pending invite fields in the companion, which the inspect calls fill
 * and the accept, join and login-by-invite calls read; and the "INVITATION_CODE" entry in
 * workspaceContext.
 */
package app.auth3

import android.net.Uri
import app.work.AlriliaWorkManagerService
import app.auth.login.LoginUseCase
import app.auth4.AuthService
import app.feature.handlers.Either
import app.home.LogoutUseCase
import app.navigation.args.Workspaces
import app.navigation.args.WorkspaceItemWithUser
import app.onboarding.navigation.WorkspaceInfoItem
import app.ui2.CreateWorkspaceNameUseCase
import app.users.CommonUtils
import app.socket.WebSocketService
import app.workspace.WorkspacePreferences
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.OAuth2Request
import com.alrilia.feature.auth.api.SSOLoginResponse
import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership
import com.alrilia.feature.initial.InitialIntent
import kotlinx.coroutines.flow.MutableSharedFlow
import com.squareup.moshi.Moshi

/**
 * Authentication flow: fetches workspaces, logs into workspaces or via invitations,
 * and emits the next screen or a failure.
 */
class AuthManager(
    val workspaceContext: WorkspacePreferences,
    private val authService: AuthService,
    private val logoutUseCase: LogoutUseCase,
    private val loginUseCase: LoginUseCase,
    val createWorkspaceUseCase: CreateWorkspaceNameUseCase,
    private val webSocketService: WebSocketService,
    private val alriliaWorkManagerService: AlriliaWorkManagerService
) {

    // Navigation and failure events
    val screenEvents = MutableSharedFlow<InitialIntent>(replay = 1)
    /**
     * With no replay and no buffer, an emit here is dropped when no collector is active, whereas
     * screenEvents replays its latest intent to a collector that subscribes late.
     */
    val failureEvents = MutableSharedFlow<Failure>()

    /**
     * Set only by buildAuthResult. declineInvite rebuilds its updated lead from this value and
     * returns a generic error while it is still null.
     */
    var currentLead: Workspaces? = null

    companion object {
        /**
         * Server error codes that mapLoginFailure turns into specific AuthStatus values; any other
         * code becomes GeneralFailure.
         */
        private const val ERROR_INVITATION_PROCESSING = 4001201
        private const val ERROR_CODE_NO_SEATS_AVAILABLE = 403830
        private const val ERROR_CODE_ACCOUNT_LOCKED = 400250

        /**
         * These live in the companion, so every AuthManager instance shares them.
         * inspectGroupJoinLinkWorkspace and inspectWorkspace store a workspace id here and the
         * workspace name in pendingInviteEmail. acceptInvite and joinGroupJoinLink compare this id
         * against the active workspace.
         */
        var pendingInviteCode = ""
        var pendingInviteEmail = ""

        /**
         * Returns the first available workspace whose id matches, or null when none does. Pending
         * workspaces are not searched.
         */
        fun findWorkspaceById(workspaces: Workspaces, workspaceId: String): WorkspaceItemWithUser? =
            workspaces.availableWorkspaces.firstOrNull { it.workspaceItem.workspaceId == workspaceId }

        /**
         * Uses the user name of the first pending workspace with this id. If no pending workspace
         * matches, or its user has no name, it falls back to a name derived from the email.
         */
        fun resolveWorkspaceName(workspaceId: String, email: String, pendingWorkspaces: List<WorkspaceItemWithUser>): String =
            pendingWorkspaces
                .firstOrNull { it.workspaceItem.workspaceId == workspaceId }
                ?.workspaceUser?.name
                ?: CommonUtils.emailToDisplayName(email)

        /**
         * Branches are tried in order and only ServerErrorWithMessage is inspected. Example: code
         * 403830 with a null message skips the no-seats branch and ends as GeneralFailure.
         */
        fun mapLoginFailure(failure: Failure, workspaceName: String): AuthStatus = when {
            failure is Failure.ServerErrorWithMessage && failure.code == ERROR_INVITATION_PROCESSING -> AuthStatus.InvitationProcessing
            failure is Failure.ServerErrorWithMessage && failure.code == ERROR_CODE_NO_SEATS_AVAILABLE && failure.message != null -> AuthStatus.NoSeatsAvailable(workspaceName)
            failure is Failure.ServerErrorWithMessage && failure.code == ERROR_CODE_ACCOUNT_LOCKED -> AuthStatus.AccountLocked
            else -> AuthStatus.GeneralFailure(failure)
        }
    }
    /** Fetches workspaces for [leadId] and routes based on optional workspace selection / invitation code. */
    suspend fun fetchWorkspaces(leadId: String, workspaceId: String?, invitationCode: String?): Either<AuthStatus, AuthIntent> {
        // A failed fetch becomes GeneralFailure. Otherwise the routing depends on whether a
        // workspace id was requested and on whether an invitation code came with it.
        return authService.fetchWorkspaces(leadId).fold(
            onFailure = { Either.Failure(AuthStatus.GeneralFailure(it)) },
            onSuccess = { workspaces ->
                val result = if (workspaceId != null) {
                    // The elvis branch runs only when the requested workspace is not among the
                    // available ones, because logIntoWorkspace always returns a result.
                    findWorkspaceById(workspaces, workspaceId)?.let { logIntoWorkspace(it) }
                        ?: if (invitationCode == null) {
                            // Requested workspace missing and no invitation, so the user is sent
                            // to create a workspace with the lead's organization memberships.
                            Either.Success(AuthIntent.CreateWorkspace(workspaces.leadId, workspaces.email, workspaces.cakeOrganizationMemberships))
                        } else {
                            // Terms must be accepted before joining by link. Until then the
                            // invitation code is carried into account creation.
                            if (!workspaces.termsAccepted) {
                                Either.Success(
                                    AuthIntent.CreateAccount(
                                        workspaces.leadId,
                                        workspaces.email,
                                        invitationCode,
                                        workspaces.termsAccepted
                                    )
                                )
                            } else {
                                // The pending workspace's user name or the email-derived name
                                // becomes the display name used when joining.
                                val name = resolveWorkspaceName(
                                    workspaceId,
                                    workspaces.email,
                                    workspaces.pendingWorkspaces
                                )
                                joinGroupJoinLink(invitationCode, name, leadId)
                            }
                        }
                } else {
                    // No specific workspace was requested, so the choice is left to the
                    // single-workspace rule.
                    loginSingleWorkspace(workspaces, invitationCode)
                }
                result
            }
        )
    }

    /**
     * Besides returning the next intent, this stores the given lead in currentLead. Every path
     * through here therefore updates the state declineInvite relies on.
     */
    private fun buildAuthResult(
        workspaces: Workspaces,
        cakeOrganizationMemberships: List<WorkspaceCakeOrganizationMembership>,
        invitationCode: String?,
    ): AuthIntent {
        currentLead = workspaces
        // True only when the lead has neither available nor pending workspaces; one of either kind
        // is enough to show selection.
        val needsResolution = workspaces.availableWorkspaces.isEmpty() && workspaces.pendingWorkspaces.isEmpty()
        return if (!needsResolution) {
            AuthIntent.SelectWorkspace(workspaces)
        } else {
            // The memberships come from the parameter rather than from the lead. This lets
            // declineInvite pass the memberships returned by the decline call.
            if (cakeOrganizationMemberships.isNotEmpty()) {
                AuthIntent.CreateWorkspace(
                    leadId = workspaces.leadId,
                    email = workspaces.email,
                    cakeOrganizations = cakeOrganizationMemberships
                )
            } else {
                // No workspaces and no memberships leave account creation as the only route,
                // carrying any invitation code.
                AuthIntent.CreateAccount(
                    leadId = workspaces.leadId,
                    email = workspaces.email,
                    invitationCode = invitationCode,
                    termsAccepted = workspaces.termsAccepted
                )
            }
        }

    }

    suspend fun getNextInitAuthScreen(workspaces: Workspaces) {
        // The stored code is read and cleared before any network call, so it is used at most once
        // even if the steps below fail.
        val invitationCode = workspaceContext.getString("INVITATION_CODE")
        workspaceContext.putString("INVITATION_CODE", null)
        // When a code was stored, the invitation path runs. The run block further down handles the
        // case with no code.
        invitationCode?.let { code ->
            val workspaceId =
                inspectGroupJoinLinkWorkspace(code).fold(
                    onFailure = { failureEvents.emit(it); return },
                    onSuccess = { it })
            // If the invited workspace is already available, the user simply logs into it and the
            // screen reports a login via invite.
            findWorkspaceById(workspaces, workspaceId.workspaceId)?.let { workspaceItemWithUser ->
                workspaceContext.putString("INVITATION_CODE", null)
                logIntoWorkspace(workspaceItemWithUser).fold(onFailure = {
                    failureEvents.emit(
                        it.failure
                    )
                }, onSuccess = { intent -> screenEvents.emit(InitialIntent.LoginUserViaInvite(intent.workspaceId)) })
            }
                ?: if (!workspaces.termsAccepted) screenEvents.emit(
                    InitialIntent.CreateAccount(
                        leadId = workspaces.leadId,
                        email = workspaces.email,
                        invitationCode = code,
                        termsAccepted = workspaces.termsAccepted
                    )
                ) else {
                    // Reached when terms are accepted but the workspace is not yet available, so
                    // the user joins through the link.
                    val name = resolveWorkspaceName(
                        workspaceId.workspaceId,
                        workspaces.email,
                        workspaces.pendingWorkspaces
                    )
                    // Maps each join status to an event. No-seats and processing become screens,
                    // GeneralFailure passes on its failure, and any other status, such as
                    // AccountLocked, becomes a generic error.
                    joinGroupJoinLink(code, name, workspaces.leadId).fold(
                        onFailure = { status ->
                            when (status) {
                                is AuthStatus.NoSeatsAvailable -> screenEvents.emit(
                                    InitialIntent.NoSeatsAvailable(
                                        status.workspaceName
                                    )
                                )

                                AuthStatus.InvitationProcessing -> screenEvents.emit(InitialIntent.InvitationProcessing)
                                is AuthStatus.GeneralFailure -> failureEvents.emit(status.failure)
                                else -> failureEvents.emit(Failure.StatusCodeFailure(R.string.generic_error))
                            }
                        },
                        onSuccess = { screenEvents.emit(InitialIntent.LoginUserViaInvite(it.workspaceId)) }
                    )
                }
        } ?: run {
            // No invitation code was stored, so the intent is built without one. This also records
            // the lead in currentLead.
            val intent = buildAuthResult(workspaces, workspaces.cakeOrganizationMemberships, null)
            // Translates the AuthIntent into the matching InitialIntent. The else branch covers
            // CreateAccount, the only other intent buildAuthResult returns.
            when (intent) {
                is AuthIntent.SelectWorkspace -> screenEvents.emit(
                    InitialIntent.WorkspaceSelect(
                        workspaces = workspaces
                    )
                )

                is AuthIntent.CreateWorkspace -> screenEvents.emit(
                    InitialIntent.WorkspaceCreate(
                        leadId = workspaces.leadId,
                        email = workspaces.email,
                        cakeOrganizations = workspaces.cakeOrganizationMemberships
                    )
                )

                else -> screenEvents.emit(
                    InitialIntent.CreateAccount(
                        leadId = workspaces.leadId,
                        email = workspaces.email,
                        invitationCode = null,
                        termsAccepted = workspaces.termsAccepted
                    )
                )
            }
        }
    }

    /** Handles login when exactly one active workspace exists and no pending invites. */
    suspend fun loginSingleWorkspace(
        workspaces: Workspaces,
        invitationCode: String?
    ): Either<AuthStatus.GeneralFailure, AuthIntent> {
        // Example: one available and one pending workspace fails this check, and buildAuthResult
        // then yields SelectWorkspace.
        return if (workspaces.availableWorkspaces.size == 1 && workspaces.pendingWorkspaces.isEmpty()) {
            val activeWorkspace = workspaces.availableWorkspaces.first()
            // The stored invitation code is cleared before logging into the only workspace, so it
            // is not replayed on a later start.
            workspaceContext.putString("INVITATION_CODE", null)
            logIntoWorkspace(activeWorkspace)
        } else {
            // Otherwise the next step comes from buildAuthResult with the caller's invitation
            // code.
            Either.Success(buildAuthResult(workspaces, workspaces.cakeOrganizationMemberships, invitationCode))
        }
    }

    /** Parses the SAML2 URI and emits the next [InitialIntent] or a failure. */
    suspend fun handleSaml2Login(uri: Uri) {
        // The "logins" query parameter is parsed as JSON with Moshi. A missing parameter or a null
        // parse result emits nothing.
        uri.getQueryParameter("logins")?.let { logins ->
            Moshi.Builder().build().adapter(SSOLoginResponse::class.java).fromJson(logins)
                ?.let { getNextInitAuthScreen(it.toLoginData()) }
        }
    }

    /** Executes an OAuth2 login request and emits [InitialIntent] or a failure. */
    suspend fun executeOAuth2Login(data: OAuth2Request) {
        // Known failure types pass through unchanged. Any other failure, for example a plain
        // StatusCodeFailure, is replaced by the auth-request-failed message.
        authService.oAuth2Login(data).fold(
            onSuccess = { workspaces ->
                getNextInitAuthScreen(workspaces)
            },
            onFailure = { failure ->
                val mapped = if (failure is Failure.ServerErrorWithMessage ||
                    failure == Failure.NoNetworkFailure ||
                    failure == Failure.UnknownServerError ||
                    failure == Failure.UnauthorizedFailure ||
                    failure == Failure.ForbiddenFailure ||
                    failure == Failure.NotFoundFailure ||
                    failure == Failure.TimeoutFailure
                )
                    failure
                else
                    Failure.StatusCodeFailure(R.string.auth_request_failed)
                failureEvents.emit(mapped)
            }
        )
    }

    /**
     * apply returns the service result unchanged. On success its workspace id and name are saved
     * as side effects into the shared pending invite fields.
     */
    suspend fun inspectGroupJoinLinkWorkspace(invitationCode: String): Either<Failure, WorkspaceInfoItem> {
        return authService.inspectGroupJoinLink(invitationCode).apply {
            if (isSuccess) {
                pendingInviteCode = component1()!!.workspaceId
                pendingInviteEmail = component1()!!.workspaceName
            }
        }
    }

    /**
     * Every failure from the service is reported as an expired invitation link, whatever its
     * cause.
     */
    suspend fun inspectWorkspace(workspaceId: String): Either<AuthStatus, AuthIntent> {
        return authService.inspectWorkspace(workspaceId).fold(
            onFailure = { Either.Failure(AuthStatus.InvitationLinkExpired) },
            onSuccess = { workspaceItemInfo ->
                pendingInviteCode = workspaceItemInfo.workspaceId
                pendingInviteEmail = workspaceItemInfo.workspaceName
                if (!workspaceItemInfo.termsAccepted) {
                    // The lead id is null and the workspace id stands in as the invitation code.
                    Either.Success(
                        AuthIntent.CreateAccount(
                            leadId = null,
                            email = workspaceItemInfo.workspaceUserEmail.orEmpty(),
                            invitationCode = workspaceId,
                            termsAccepted = workspaceItemInfo.termsAccepted
                        )
                    )
                } else {
                    // When terms are already accepted, the invite is accepted directly, using the
                    // workspace id as the invitation code.
                    acceptInvite(workspaceId, workspaceItemInfo.workspaceUserName.orEmpty())
                }
            }
        )
    }

    /**
     * Failures pass through mapLoginFailure with an empty workspace name, so NoSeatsAvailable
     * carries an empty name.
     */
    suspend fun activateLead(name: String, email: String): Either<AuthStatus, Unit> {
        return authService.activateLead(name, email)
            .fold(
                onSuccess = { Either.Success(Unit) },
                onFailure = {
                    Either.Failure(mapLoginFailure(it, ""))
                }
            )
    }

    /**
     * On success the service's string result is returned as is. Failures map the same way as
     * activateLead.
     */
    suspend fun requestNewLead(email: String): Either<AuthStatus, String> {
        return authService.requestNewLead(email).fold(
            onSuccess = { Either.Success(it) },
            onFailure = {
                Either.Failure(mapLoginFailure(it, ""))
            }
        )
    }

    /**
     * Logs in directly when the target is not the active workspace, or when the same user is
     * already active there. Logout comes first only for a different user in the active workspace.
     */
    suspend fun logIntoWorkspace(workspaceItem: WorkspaceItemWithUser): Either<AuthStatus.GeneralFailure, AuthIntent.LoginUser> {
        return with(workspaceContext) {
            if (workspaceItem.workspaceItem.workspaceId != workspaceContext.getActiveWorkspaceId() || workspaceItem.workspaceUser.id == getActiveUserId()) {
                loginUser(workspaceItem)
            } else {
                // A failed logout returns early and no login is attempted.
                logoutUseCase.run(LogoutUseCase.Params(workspaceItem.workspaceItem.workspaceId))
                    .fold(onSuccess = {
                        loginUser(workspaceItem)
                    }, onFailure = {
                        return Either.Failure(AuthStatus.GeneralFailure(it))
                    })
            }
        }
    }

    /**
     * The socket and alriliaWorkManagerService start only after a successful token exchange. On
     * failure neither starts.
     */
    suspend fun loginUser(workspaceItem: WorkspaceItemWithUser): Either<AuthStatus.GeneralFailure, AuthIntent.LoginUser> =
        authService.exchangeTokens(
            item = workspaceItem.workspaceItem,
            workspaceUser = workspaceItem.workspaceUser,
            token = workspaceItem.exchangeToken
        ).fold<Either<AuthStatus.GeneralFailure, AuthIntent.LoginUser>>(
            onFailure = { Either.Failure(AuthStatus.GeneralFailure(it)) },
            onSuccess = { loginData ->
                webSocketService.initiateSocket()
                alriliaWorkManagerService.start()
                Either.Success(AuthIntent.LoginUser(loginData))
            }
        )

    /**
     * The active session is logged out first only when a pending invite id is recorded and equals
     * the active workspace.
     */
    suspend fun acceptInvite(invitationCode: String, workspaceInviteUserName: String): Either<AuthStatus, AuthIntent.LoginUser> {
        return if (pendingInviteCode.isNotEmpty() && pendingInviteCode == workspaceContext.getActiveWorkspaceId())
            logoutUseCase.run(LogoutUseCase.Params(pendingInviteCode)).fold(onSuccess = {
                loginViaInvite(invitationCode, workspaceInviteUserName)
            }, onFailure = {
                Either.Failure(AuthStatus.GeneralFailure(it))
            })
        else loginViaInvite(invitationCode, workspaceInviteUserName)
    }

    /**
     * The declined invite response becomes memberships. The declined invitation is dropped from
     * the stored lead's pending list and the next intent is rebuilt from that.
     */
    suspend fun declineInvite(invitationCode: String): Either<Failure, AuthIntent> {
        return authService.declineInvitation(invitationCode).flatMap { declinedInvite ->
            val decodedInvite = declinedInvite.map {
                it.toWorkspaceCakeOrganizationMembership()
            }
            // Example: a lead with no available workspaces and one pending invite "x" declines
            // "x", which leaves both lists empty. The result is then CreateWorkspace if the
            // response held memberships, else CreateAccount.
            currentLead?.let {
                val decodedPendingWorkspace = it.pendingWorkspaces.filterNot { pendingWorkspace ->
                    pendingWorkspace.invitationCode == invitationCode
                }
                // The lead is copied with only pendingWorkspaces changed. buildAuthResult then
                // stores this copy as currentLead.
                val updatedLead = Workspaces(
                    leadId = it.leadId,
                    email = it.email,
                    availableWorkspaces = it.availableWorkspaces,
                    pendingWorkspaces = decodedPendingWorkspace,
                    termsAccepted = it.termsAccepted,
                    cakeOrganizationMemberships = it.cakeOrganizationMemberships
                )
                Either.Success(buildAuthResult(updatedLead, decodedInvite, null))
            } ?: return Either.Failure(Failure.StatusCodeFailure(R.string.generic_error))
        }
    }

    /**
     * Follows the same logout-then-login rule as acceptInvite, but joins through a link and passes
     * the lead id.
     */
    suspend fun joinGroupJoinLink(invitationCode: String, workspaceInvitedUserName: String, leadId: String): Either<AuthStatus, AuthIntent.LoginUser> {
        return if (
            pendingInviteCode.isNotEmpty() &&
            pendingInviteCode == workspaceContext.getActiveWorkspaceId()
        )
            logoutUseCase.run(LogoutUseCase.Params(pendingInviteCode)).fold(onSuccess = {
                loginViaInviteLink(
                    invitationCode, workspaceInvitedUserName,
                    leadId
                )
            }, onFailure = {
                Either.Failure(AuthStatus.GeneralFailure(it))
            })
        else loginViaInviteLink(invitationCode, workspaceInvitedUserName, leadId)
    }

    /**
     * Failures use pendingInviteEmail, which the inspect calls fill with a workspace name, as the
     * name in NoSeatsAvailable.
     */
    suspend fun loginViaInvite(inviteCode: String, userName: String): Either<AuthStatus, AuthIntent.LoginUser> {
        return loginUseCase.run(LoginUseCase.LoginInput.Invite(inviteCode, userName)).fold(
            onSuccess = { Either.Success(AuthIntent.LoginUser(it)) },
            onFailure = {
                Either.Failure(mapLoginFailure(it, pendingInviteEmail))
            }
        )
    }

    /**
     * Same mapping as loginViaInvite, with the lead id added to the link-invite login input.
     */
    suspend fun loginViaInviteLink(inviteCode: String, userName: String, leadId: String): Either<AuthStatus, AuthIntent.LoginUser> {
        return loginUseCase.run(LoginUseCase.LoginInput.LinkInvite(inviteCode, userName, leadId)).fold(
            onSuccess = { Either.Success(AuthIntent.LoginUser(it)) },
            onFailure = {
                Either.Failure(mapLoginFailure(it, pendingInviteEmail))
            }
        )
    }

}
