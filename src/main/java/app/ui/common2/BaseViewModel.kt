/*
 * Base view model that runs suspend work on a chosen dispatcher and routes the result. withScope
 * passes any result to a callback, which ignores it by default. launch sends successes to
 * onSuccess and posts failures to the shared failures event, where observers pick them up.
 */
package app.ui.common2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.SingleLiveEvent
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result

abstract class BaseViewModel : ViewModel() {
    val failures = SingleLiveEvent<Failure>()

    fun withScope(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        work: suspend () -> Result<Failure, Any?>,
        onResult: ((Result<Failure, Any?>) -> Unit) = ResultIgnorer
    ): Job {
        return viewModelScope.launch {
            // onResult runs only after withContext returns, back in viewModelScope's main-thread
            // context, so the callback may update UI state.
            val result = withContext(dispatcher) { work() }
            onResult.invoke(result)
        }
    }

    /**
     * Runs block on the dispatcher, IO by default. A success goes to onSuccess on the scope's
     * dispatcher; a failure is posted to failures.
     */
    fun <T> launch(
        block: suspend () -> Result<Failure, T>,
        onSuccess: (Result<Failure, T>) -> Unit = {},
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Job = viewModelScope.launch {
        when (val result = withContext(dispatcher) { block() }) {
            is Result.Left -> postFailure(result.error)
            is Result.Right -> onSuccess(result)
        }
    }

    fun postFailure(failure: Failure) {
        failures.postValue(failure)
    }
}
