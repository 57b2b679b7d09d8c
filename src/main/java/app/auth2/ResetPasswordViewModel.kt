package app.auth2

import androidx.lifecycle.viewModelScope
import app.auth.AuthService
import app.auth.ResetPasswordFinishSuspend
import app.auth.ResetPasswordSuspend
import app.injection.safeWebRequest
import app.ui.common2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Result

class ResetPasswordViewModel(
  private val authService: AuthService
) : BaseViewModel() {
  /**
   * Stays true after success until resetSuccessfulResetPasswordState clears it.
   */
  val resetPasswordSuccess = MutableStateFlow(false)
  val resetPasswordFinished = MutableStateFlow(false)

  fun resetPassword(email: String, newPassword: String) {
    viewModelScope.launch {
      // Failures go to postFailure and leave both success flags unchanged.
      safeWebRequest(
          ResetPasswordSuspend(
              authService,
              email,
              newPassword,
              null
          )
      ).let { result ->
        when (result) {
          is Result.Success -> resetPasswordSuccess.value = true
          is Result.Failure2 -> postFailure(result.value)
        }
      }
    }
  }

  fun resetPasswordFinish(email: String, newPassword: String) {
    viewModelScope.launch {
      safeWebRequest(
          ResetPasswordFinishSuspend(
              authService,
              email, newPassword,
              null
          )
      ).let { result ->
        when (result) {
          is Result.Success -> resetPasswordFinished.value = true
          is Result.Failure2 -> postFailure(result.value)
        }
      }
    }
  }

  /**
   * Clears only resetPasswordSuccess; nothing here resets resetPasswordFinished to false.
   */
  fun resetSuccessfulResetPasswordState() {
    viewModelScope.launch {
      resetPasswordSuccess.value = false
    }
  }
}
