/*
 * Holds the sign-in and sign-up state of the auth screens and forwards each user action to
 * AuthManager. Most actions launch a coroutine in viewModelScope, call the manager and split the
 * Either result. Successes go into state flows such as workspaceIdState and leadIdState, or into
 * workspaceActions as AuthIntent values. Failures go to errorEvents or postFailure. Extension
 * functions in the same package reach the internal workspaceIdState and startTime.
 */
package app.auth3

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.feature.handlers.Either
import app.ui.base.BaseViewModel
import app.ui2.CreateWorkspaceNameUseCase
import app.users.CommonUtils
import app.navigation.args.WorkspaceItemWithUser
import app.navigation.args.Workspaces
import com.alrilia.feature.auth.login.manual.OAuth2ProviderConfigItem
import com.alrilia.feature.auth.login.manual.SamlConfigItem
import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.UUID

class AuthViewModel(val authManager: AuthManager) : BaseViewModel() {
  internal val workspaceIdState = MutableStateFlow<String?>(null)
  val uiState = MutableStateFlow<List<WorkspaceCakeOrganizationMembership>>(emptyList())
  val navigationState: MutableStateFlow<Any?> = MutableStateFlow(null)
  /**
   * With no replay or buffer, emit suspends until each current collector takes the error, and an
   * error emitted while nothing collects is dropped.
   */
  val errorEvents: MutableSharedFlow<Any?> = MutableSharedFlow()

  /**
   * A replay of one hands the latest AuthIntent to a collector that subscribes after it was
   * emitted.
   */
  val workspaceActions: MutableSharedFlow<Any?> = MutableSharedFlow(replay = 1)
    /**
     * Read by activateLeadCode; with the initial 0 the elapsed time is far above 500 ms, so no
     * delay happens.
     */
    internal var startTime = 0L
  val leadIdState = MutableStateFlow<String?>(null)
  val activationSuccess = MutableStateFlow(false)
  /**
   * A replay of one keeps the last value for new collectors and gives tryEmit room in the buffer.
   */
  val countdownSeconds = MutableSharedFlow<Long>(replay = 1)
  val timerFinishedEvents = MutableSharedFlow<Boolean>(replay = 1)

  /**
   * Counts 30 s in 1 s steps and is not started here, so a caller must call start(). onTick turns
   * the remaining time into whole seconds: 29_400 ms gives 29. Because the count starts at 30 s,
   * the modulo 60 leaves every value unchanged.
   */
  val countdownTimer =
    object : CountDownTimer(30_000L, 1000L) {
      override fun onTick(millisUntilFinished: Long) {
        countdownSeconds.tryEmit((millisUntilFinished / 1000) % 60)
      }

      override fun onFinish() {
        timerFinishedEvents.tryEmit(true)
      }
    }
    internal var selectedMembership: WorkspaceCakeOrganizationMembership? = null

  /**
   * Saves the state, a new nonce, the invitation code and the workspace id,
   * then returns the provider's authorization URL.
   */
  fun buildOAuthUrl(
    configuration: OAuth2ProviderConfigItem,
    state: String,
    invitationCode: String? = null,
    workspaceId: String? = null,
  ): String {
    // A fresh random nonce is made on each call; it is stored raw and sent Base64-encoded, like
    // state.
    val nonce = UUID.randomUUID().toString()
    authManager.workspaceContext.run {
      putString("OAUTH2_STATE", state)
      putString("OAUTH2_NONCE", nonce)
      if (invitationCode != null) {
        putString("INVITATION_CODE", invitationCode)
      }
      // Unlike the invitation code, the workspace id is written even when it is null.
      putString("OAUTH2_WORKSPACE_ID", workspaceId)
    }
    val authorizationUrl = configuration.authorizationEndpoint

    val builder =
      authorizationUrl.toHttpUrl().newBuilder()
        .addQueryParameter("response_type", "code")
        .addQueryParameter("client_id", configuration.clientId)
        .addQueryParameter("scope", "openid email profile")
        .addQueryParameter("redirect_uri", "https://service.example/oauth/android/redirect")
        .addQueryParameter("state", CommonUtils.base64Encode(state))
        .addQueryParameter("nonce", CommonUtils.base64Encode(nonce))
    // Only Google endpoints get prompt=select_account, which makes Google show its account
    // chooser.
    if (authorizationUrl.startsWith("https://accounts.google.com")) {
      builder.addQueryParameter("prompt", "select_account")
    }
    return builder.build().toString()
  }

  /**
   * Builds a fixed redirect endpoint that carries the SAML config. authNRequest and loginUrl pass
   * through CommonUtils.urlEncode before the builder adds them; relayState and workspaceId do not.
   */
  fun buildSamlUrl(configuration: SamlConfigItem, workspaceId: String): String {
    return "https://service.example/saml2/androidredirect".toHttpUrl().newBuilder()
      .addQueryParameter("authNRequest", CommonUtils.urlEncode(configuration.authNRequest))
      .addQueryParameter("loginUrl", CommonUtils.urlEncode(configuration.loginUrl))
      .addQueryParameter("relayState", configuration.relayState)
      .addQueryParameter("workspaceId", workspaceId)
      .build()
      .toString()
  }

  /**
   * Runs on Dispatchers.IO; on success the returned lead id lands in leadIdState.
   */
  fun requestNewLead(email: String) {
    viewModelScope.launch(Dispatchers.IO) {
      when (val result = authManager.requestNewLead(email)) {
        is Either.Success -> {
          leadIdState.value = result.value
        }

        is Either.Failure2 -> {
          errorEvents.emit(result.error)
        }
      }
    }
  }

  /**
   * The new workspace id goes to workspaceIdState, the same flow the acceptInvitation extension
   * fills; failures go to postFailure rather than errorEvents.
   */
  fun createWorkspace(workspaceName: String, orgId: String?, fullName: String, email: String?) {
    viewModelScope.launch(Dispatchers.IO) {
      val params =
        CreateWorkspaceNameUseCase.Params(
          leadId = email.orEmpty(),
          workspaceName = workspaceName,
          fullName = fullName,
          organizationId = orgId,
        )
      when (val result = authManager.createWorkspaceUseCase.run(params)) {
        is Either.Success -> workspaceIdState.value = result.value
        is Either.Failure2 -> postFailure(result.error)
      }
    }
  }

  /**
   * Workspaces already known (after a single sign-on) are offered for selection as they are;
   * otherwise the lead's workspaces are fetched and routed by [workspaceId] and [invitationCode].
   */
  fun handleWorkspaces(workspaces: Workspaces?, leadId: String?, workspaceId: String?, invitationCode: String?) {
    viewModelScope.launch {
      if (workspaces != null) {
        // currentLead is set before the emit, so it is already in place when collectors get
        // SelectWorkspace.
        authManager.currentLead = workspaces
        workspaceActions.emit(AuthIntent.SelectWorkspace(workspaces))
      } else if (leadId != null) {
        authManager.fetchWorkspaces(leadId, workspaceId, invitationCode).fold(
          onFailure = { errorEvents.emit(it) },
          onSuccess = {
            if (it is AuthIntent.SelectWorkspace) authManager.currentLead = it.workspaces
            workspaceActions.emit(it)
          }
        )
      }
    }
  }

  /** Joins the pending workspace of [invitationCode] under the name the invitation was sent to. */
  fun acceptInvitation(invitationCode: String) {
    viewModelScope.launch {
      val lead = authManager.currentLead
      // Takes the user name of the pending workspace whose invitationCode matches; if there is
      // none, or it has no name, a display name is built from the lead's email.
      val userName = lead?.pendingWorkspaces
        ?.firstOrNull { it.invitationCode == invitationCode }
        ?.workspaceUser?.name
        ?: CommonUtils.emailToDisplayName(lead?.email.orEmpty())
      authManager.acceptInvite(invitationCode, userName).fold(
        onFailure = { errorEvents.emit(it) },
        onSuccess = { workspaceActions.emit(it) }
      )
    }
  }

  /** Inspects the workspace a bare invitation link points to and routes to account creation or login. */
  suspend fun inspectWorkspace(invitationCode: String) {
    authManager.inspectWorkspace(invitationCode).fold(
      onFailure = { errorEvents.emit(it) },
      onSuccess = { workspaceActions.emit(it) }
    )
  }

  fun logIntoWorkspace(item: WorkspaceItemWithUser) {
    viewModelScope.launch {
      authManager.logIntoWorkspace(item).fold(
        onFailure = { errorEvents.emit(it) },
        onSuccess = { workspaceActions.emit(it) }
      )
    }
  }

  /**
   * As in createWorkspace, failures go to postFailure instead of errorEvents.
   */
  fun declineInvitation(invitationCode: String) {
    viewModelScope.launch {
      authManager.declineInvite(invitationCode).fold(
        onFailure = { postFailure(it) },
        onSuccess = { workspaceActions.emit(it) }
      )
    }
  }
}
