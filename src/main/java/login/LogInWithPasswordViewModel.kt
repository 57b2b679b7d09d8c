package login

import app.auth.login.LoginUseCase
import app.ui.common2.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Signs in with e-mail and password; token receives the id of the workspace signed in to.
 */
class LogInWithPasswordViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase
) : BaseViewModel() {

    private val _token = MutableStateFlow<String?>(null)
    val token: StateFlow<String?> = _token

    fun logIn(workspaceId: String, email: String, password: String) {
        loginUseCase(LoginUseCase.LoginInput.Manual(workspaceId, email, password)) { result ->
            result.fold(::postFailure) { _token.value = it }
        }
    }
}
