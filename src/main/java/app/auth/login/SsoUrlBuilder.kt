/*
 * Builds sign-in URLs for OAuth2 and SAML providers and exposes the global login methods as a
 * state flow. The OAuth2 path writes the state, a fresh nonce, an optional invitation code and the
 * workspace id into workspace preferences before it returns the URL. The SAML path writes nothing
 * and only assembles query parameters.
 */
package app.auth.login

import app.auth.AuthService
import app.ui.common2.BaseViewModel
import app.util.toQueryValue
import app.workspace.WorkspacePreferences
import com.alrilia.feature.auth.login.manual.AuthConfigItem
import com.alrilia.feature.auth.login.manual.OAuth2ProviderConfigItem
import com.alrilia.feature.auth.login.manual.SamlConfigItem
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.net.URLEncoder
import java.util.UUID

class SsoUrlBuilder(
    private val workspaceContext: WorkspacePreferences,
    val authService: AuthService
) : BaseViewModel() {

    val globalLoginMethods = MutableStateFlow<List<AuthConfigItem>>(emptyList())

    fun buildOAuth2Url(config: OAuth2ProviderConfigItem, state: String, invitationCode: String? = null, workspaceId: String? = null): String {
        // A new random nonce is made on each call, so every OAuth2 URL carries a different one.
        val nonce = UUID.randomUUID().toString()

        workspaceContext.saveString("OAUTH2_STATE", state)
        workspaceContext.saveString("OAUTH2_NONCE", nonce)
        // The invitation code is only written when it is non-null, so a null leaves any earlier
        // saved value in place.
        invitationCode?.let { workspaceContext.saveString("INVITATION_CODE", it) }

        // Unlike the invitation code, the workspace id is written even when it is null.
        workspaceContext.saveString("OAUTH2_WORKSPACE_ID", workspaceId)

        val url = config.authorizationEndpoint.toHttpUrl().newBuilder()
            .addQueryParameter("response_type", "code")
            .addQueryParameter("client_id", config.clientId)
            .addQueryParameter("scope", "openid email profile")
            .addQueryParameter("redirect_uri", "https://app.example/oauth/android/redirect")
            .addQueryParameter("state", state.toQueryValue())
            .addQueryParameter("nonce", nonce.toQueryValue())

        // The match is a plain prefix check on the endpoint string, so only endpoints starting
        // with that Google host get the account chooser prompt.
        if (config.authorizationEndpoint.startsWith("https://accounts.google.com")) {
            url.addQueryParameter("prompt", "select_account")
        }

        return url.build().toString()
    }

    fun buildSamlUrl(config: SamlConfigItem, workspaceId: String): String {
        // The authNRequest and loginUrl values are form-encoded by URLEncoder and then encoded
        // again by addQueryParameter. The relayState and workspaceId values get only the builder's
        // encoding.
        val url = "https://app.example/saml2/androidredirect".toHttpUrl().newBuilder()
            .addQueryParameter("authNRequest", URLEncoder.encode(config.authNRequest, "UTF-8"))
            .addQueryParameter("loginUrl", URLEncoder.encode(config.loginUrl, "UTF-8"))
            .addQueryParameter("relayState", config.relayState)
            .addQueryParameter("workspaceId", workspaceId)
            .build()
            .toString()

        return url
    }
}
