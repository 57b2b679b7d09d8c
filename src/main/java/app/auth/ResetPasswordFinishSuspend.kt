/*
 * Submits the reset token and new password to finish a password reset, returning the unparsed
 * Response.
 */
package app.auth

import com.alrilia.feature.auth.api.ResetPasswordFinishRequest
import retrofit2.Response

suspend fun AuthService.resetPasswordFinishSuspend(resetToken: String, newPassword: String): Response<Unit> {
    return authApi.finishResetPassword(ResetPasswordFinishRequest(resetToken, newPassword))
}
