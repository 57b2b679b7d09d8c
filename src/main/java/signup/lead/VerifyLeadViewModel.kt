/*
 * Each request runs in viewModelScope and ends either in one of the two state flows or in
 * postFailure. The flows hold their last value and skip values equal to it, so a value must be
 * cleared with the matching reset method once it has been acted on. Otherwise a new collector sees
 * it again, and a repeated identical result emits nothing.
 */
package signup.lead

import androidx.lifecycle.viewModelScope
import app.auth.AuthService
import app.auth.activateLeadSuspend
import app.injection.safeWebRequest
import app.ui.common2.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.Result

/**
 * Requests a sign-in code for an e-mail (the new lead id arrives in newCodeReceived) and verifies
 * the code the user typed (codeVerified turns true). Failures go to failures.
 */
class VerifyLeadViewModel @Inject constructor(
    private val authService: AuthService
) : BaseViewModel() {

    private val _newCodeReceived = MutableStateFlow<String?>(null)
    val newCodeReceived: StateFlow<String?> = _newCodeReceived

    private val _codeVerified = MutableStateFlow(false)
    val codeVerified: StateFlow<Boolean> = _codeVerified

    fun requestNewLead(email: String) {
        viewModelScope.launch {
            // requestNewLead already returns a Result, whereas activation is wrapped in
            // safeWebRequest to get one.
            when (val result = authService.requestNewLead(email)) {
                is Result.Success -> _newCodeReceived.value = result.b
                is Result.Failure -> postFailure(result.a)
            }
        }
    }

    fun resetNewCodeReceivedState() {
        _newCodeReceived.value = null
    }

    fun activateLeadCode(leadEmail: String, leadCode: String) {
        viewModelScope.launch {
            // Success only flips codeVerified; whatever the call returns is dropped.
            when (val result = safeWebRequest { authService.activateLeadSuspend(leadEmail, leadCode) }) {
                is Result.Success -> _codeVerified.value = true
                is Result.Failure -> postFailure(result.a)
            }
        }
    }

    fun resetCodeVerifiedState() {
        _codeVerified.value = false
    }
}
