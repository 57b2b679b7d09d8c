/*
 * Posts the email and password to the auth endpoint of the given workspace; all three arguments
 * are nullable as passed.
 */
package app.auth

import com.alrilia.feature.auth.api.AuthRequest
import com.alrilia.feature.auth.api.AuthResponse
import retrofit2.Response

suspend fun AuthService.loginSuspend(workspaceId: String?, email: String?, password: String?): Response<AuthResponse> {
    return authApi.login(workspaceId, AuthRequest(email, password))
}
