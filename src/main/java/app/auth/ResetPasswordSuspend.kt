/*
 * Starts a password reset by posting the email and locale together.
 */
package app.auth

import com.alrilia.feature.auth.api.ResetPasswordRequest
import retrofit2.Response

suspend fun AuthService.resetPasswordSuspend(email: String, locale: String): Response<Unit> {
    return authApi.initResetPassword(ResetPasswordRequest(email, locale))
}
