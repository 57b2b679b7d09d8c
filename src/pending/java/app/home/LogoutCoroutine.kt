/*
 * Runs the view model's logout use case with the given token, using empty text when the token is
 * null. A success value is passed to onResult, and a failure is posted to the view model.
 */
package app.home

import app.feature.handlers.Either

internal class LogoutCoroutine(
    private val viewModel: WorkspaceViewModel,
    private val token: String?,
    private val onResult: (loggedOutCount: String) -> Unit
) {
    suspend fun run() {
        val params = LogoutUseCase.Params(token ?: "")
        val result = viewModel.logoutUseCase.run(params)

        when (result) {
            is Either.Success -> onResult(result.value)
            is Either.Failure -> viewModel.postFailure(result.error)
        }
    }
}
