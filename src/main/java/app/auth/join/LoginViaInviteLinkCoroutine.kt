/*
 * Performs a link-invite login, passing its three strings into LoginInput.LinkInvite in order.
 * Success sets loginState; a failure is posted through the view model.
 */
package app.auth.join

import app.auth.login.LoginUseCase
import result.Result

class LoginViaInviteLinkCoroutine(private val viewModel: JoinViewModel, private val email: String, private val password: String, private val inviteCode: String) {
    suspend fun run() {
        val result = viewModel.loginUseCase.execute(LoginUseCase.LoginInput.LinkInvite(email, password, inviteCode))
        when (result) {
            is Result.Success -> {
                viewModel.loginState.value = result.b
            }

            is Result.Failure -> {
                viewModel.postFailure(result.a)
            }
        }
    }
}
