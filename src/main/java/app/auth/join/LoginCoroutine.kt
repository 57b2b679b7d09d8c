/*
 * Performs an invite login through the login use case. On success it sets loginState to the
 * returned value; on failure it posts the error.
 */
package app.auth.join

import app.auth.login.LoginUseCase
import result.Result

class LoginCoroutine(private val viewModel: JoinViewModel, private val email: String, private val password: String) {
    suspend fun run() {
        val result = viewModel.loginUseCase.execute(LoginUseCase.LoginInput.Invite(email, password))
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
