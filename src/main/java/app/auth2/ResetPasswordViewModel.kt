/*
 * Sends two password reset requests on the view model's coroutine scope, and safeWebRequest turns
 * each into a Result. A success sets the matching boolean state flow to true. A failure passes the
 * error to postFailure and leaves both flows unchanged.
 */
package app.auth2

import androidx.lifecycle.viewModelScope
import app.auth.AuthService
import app.auth.resetPasswordFinishSuspend
import app.auth.resetPasswordSuspend
import app.injection.safeWebRequest
import app.ui.common2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Result

class ResetPasswordViewModel(
  private val authService: AuthService
) : BaseViewModel() {
  val resetPasswordSuccess = MutableStateFlow(false)
  val resetPasswordFinished = MutableStateFlow(false)

  fun resetPassword(email: String, newPassword: String) {
    viewModelScope.launch {
      safeWebRequest {
          authService.resetPasswordSuspend(email, newPassword)
      }.let { result ->
        when (result) {
          is Result.Success -> resetPasswordSuccess.value = true
          is Result.Failure -> postFailure(result.a)
        }
      }
    }
  }

  fun resetPasswordFinish(email: String, newPassword: String) {
    viewModelScope.launch {
      safeWebRequest {
          authService.resetPasswordFinishSuspend(email, newPassword)
      }.let { result ->
        when (result) {
          is Result.Success -> resetPasswordFinished.value = true
          is Result.Failure -> postFailure(result.a)
        }
      }
    }
  }

  /**
   * A state flow skips a value equal to its current one, so clearing this to false lets a later
   * success emit true again. resetPasswordFinished has no such reset here.
   */
  fun resetSuccessfulResetPasswordState() {
    viewModelScope.launch {
      resetPasswordSuccess.value = false
    }
  }
}
