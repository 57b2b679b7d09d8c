/*
 * Handles an incoming deep link. A non-blank "code" query parameter marks an OAuth2 callback: its
 * state is checked against the stored one before the view model's OAuth2 login runs. Otherwise, a
 * "logins" parameter sends the link to SAML2 login, and a link with neither posts an
 * unsupported-link failure. Results are not returned; every outcome is sent through the view
 * model.
 */
package startup

import android.net.Uri
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.auth.api.OAuth2Request
import com.alrilia.feature.initial.InitialViewModel
import app.users.CommonUtils

internal class DeepLinkCoroutine(
    private val uri: Uri,
    private val initialViewModel: InitialViewModel
) {
    @Suppress("CyclomaticComplexMethod")
    suspend fun run() {
        val authManager = initialViewModel

        val code = uri.getQueryParameter("code")
        if (!code.isNullOrBlank()) {
            val state = uri.getQueryParameter("state").orEmpty()
            val nonce = authManager.workspaceContext.getString("OAUTH2_NONCE")
            val encodedNonce = CommonUtils.base64Encode(nonce.orEmpty())
            val workspaceId = authManager.workspaceContext.getString("OAUTH2_WORKSPACE_ID")
            val savedState = authManager.workspaceContext.getString("OAUTH2_STATE")
            // The returned state has to match the one stored when the request was started
            if (savedState.isNullOrEmpty() || CommonUtils.base64Encode(savedState.orEmpty()) != state) {
                // A missing saved state also lands here, so a callback with no stored state is
                // rejected.
                authManager.postFailure(Failure.StatusCodeFailure(R.string.initial_auth_request_failed))
            } else {
                authManager.executeOAuth2Login(
                    OAuth2Request(code, encodedNonce, state, workspaceId)
                )
            }
        } else {
            val loginTokens = uri.getQueryParameters("logins")
            // A URI without a "logins" parameter gives an empty list here.
            if (loginTokens.isNullOrEmpty()) {
                initialViewModel.postFailure(Failure.StatusCodeFailure(R.string.link_is_not_supported))
            } else {
                authManager.handleSaml2Login(uri)
            }
        }
    }
}
