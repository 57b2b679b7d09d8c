/*
 * Drives the app's start-up and OAuth2 sign-in flows and reports the outcome to the splash screen.
 * onAppOpening runs referrer extraction and resolves a workspace id, then either switches to that
 * workspace or invokes the caller's callback. The two OAuth2 methods call AuthService and publish
 * a NavigationTarget on navigationChannel. Failures go to the inherited failures holder, which the
 * activity observes; auth errors are first narrowed by mapFailure.
 */
package com.alrilia.feature.initial

import app.insets.WorkspaceAnalytics
import androidx.lifecycle.viewModelScope
import app.auth.AuthService
import app.ui.common2.BaseViewModel
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.OAuth2Request
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.navigation.args.Workspaces
import result.Result
import startup.WorkspaceIdResolver
import startup.WorkspaceSwitchHandler
import app.workspace.WorkspacePreferences
import app.workspace.WorkspaceSwitchUseCase

class InitialViewModel @Inject constructor(
    val workspaceContext: WorkspacePreferences,
    private val authService: AuthService,
    val extractReferrerUseCase: ExtractReferrerUseCase,
    val checkDataIntegrityUseCase: WorkspaceIdResolver,
    val switchWorkspaceUseCase: WorkspaceSwitchUseCase,
    private val analytics: WorkspaceAnalytics,
) : BaseViewModel() {

    /**
     * With a replay of 1, the latest target is kept, so a collector that starts or restarts after
     * an emit still receives it. A null entry means there is nothing to open.
     */
    val navigationChannel = MutableSharedFlow<NavigationTarget?>(1)

    fun onAppOpening(callback: () -> Unit) {
        analytics.logEvent("app_opening")

        // The result is ignored, so start-up goes on whatever the referrer step returns.
        extractReferrerUseCase.invokeIgnoringResult(Unit)

        checkDataIntegrityUseCase(Unit) { result ->
            result.fold(
                { failures.value = it },
                {
                    // A non-empty resolved id triggers a workspace switch, and
                    // WorkspaceSwitchHandler then runs the callback. An empty id skips the switch
                    // and calls the callback at once.
                    if (it.isNotEmpty()) {
                        switchWorkspaceUseCase(
                            WorkspaceSwitchUseCase.SwitchParams(it),
                            WorkspaceSwitchHandler(this, callback)
                        )
                    } else {
                        callback()
                    }
                }
            )
        }
    }

    fun executeOAuth2Lead(oAuth2Request: OAuth2Request) {
        viewModelScope.launch {
            // A success puts its payload b into the navigation target. A failure sends its payload
            // a through mapFailure into failures.
            when (val result = authService.oAuth2Lead(oAuth2Request)) {
                is Result.Success -> {
                    navigationChannel.emit(NavigationTarget.LeadTarget(result.b))
                }
                is Result.Failure -> failures.value = result.a.mapFailure()
            }
        }
    }

    fun executeOAuth2Login(oAuth2Request: OAuth2Request) {
        viewModelScope.launch {
            when (val result = authService.oAuth2Login(oAuth2Request)) {
                is Result.Success -> {
                    navigationChannel.emit(NavigationTarget.WorkspacesTarget(result.b))
                }
                is Result.Failure -> failures.value = result.a.mapFailure()
            }
        }
    }

    /**
     * Known server, network, timeout, expiry, parse and empty-result failures pass through
     * unchanged. Any other failure, for example a CodeFailure from the auth call, is replaced by
     * CodeFailure(R.string.auth_request_failed).
     */
    private fun Failure.mapFailure(): Failure = when (this) {
        is Failure.ServerErrorWithMessage,
        Failure.OfflineFailure,
        Failure.ForbiddenFailure,
        Failure.TimeoutFailure,
        Failure.ExpiredFailure,
        Failure.ParseFailure,
        Failure.EmptyResultFailure -> this
        else -> Failure.CodeFailure(R.string.auth_request_failed)
    }

    sealed class NavigationTarget {
        class WorkspacesTarget(val workspaces: Workspaces) : NavigationTarget()
        object HomeTarget : NavigationTarget()
        object LoginTarget : NavigationTarget()
        class LeadTarget(val leadId: String) : NavigationTarget()
    }
}
