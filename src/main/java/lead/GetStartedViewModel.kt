/*
 * Turns each lead request into observable state: requestNewLead launches the call in
 * viewModelScope, writes a success into the leadToken state and posts a failure as an event, and
 * resetLeadToken sets the state back to its starting null.
 */
package lead

import androidx.lifecycle.viewModelScope
import app.auth.AuthService
import app.errors.SingleLiveEvent
import com.alrilia.core.exception.Failure
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import result.Result

/**
 * Starts sign-up or sign-in with an e-mail: the new lead id arrives in leadToken, a failure in
 * failure.
 */
class GetStartedViewModel @Inject constructor(
    private val authService: AuthService
) : ViewModel() {

    val failure = SingleLiveEvent<Failure>()

    private val _leadToken = MutableStateFlow<String?>(null)
    /**
     * As a StateFlow it holds only the latest id and skips a value equal to the current one.
     */
    val leadToken: StateFlow<String?> = _leadToken

    fun requestNewLead(email: String) {
        viewModelScope.launch {
            when (val result = authService.requestNewLead(email)) {
                is Result.Success -> _leadToken.value = result.b
                is Result.Failure -> failure.postValue(result.a)
            }
        }
    }

    fun resetLeadToken() {
        _leadToken.value = null
    }
}
