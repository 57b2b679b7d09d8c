package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrilia.core.exception.Failure
import app.errors.SingleLiveEvent
import app.feature.handlers.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base class of all the ViewModels in the application
 */
abstract class BaseViewModel : ViewModel() {
    val failureEvents: SingleLiveEvent<Failure> = SingleLiveEvent()

    /**
     * @param failure Failure object with details of failure
     */
    fun postFailure(failure: Failure) =
        failureEvents.postValue(failure)

    /**
     * Launches in the view model scope, runs [block] on [dispatcher] and passes its result to [onResult]
     *
     * @param dispatcher Dispatcher in which [block] will be executed on
     * @param block where we execute our logic and produce a result/or/failure
     * @param onResult handy method to simplify either result/ failure handling.
     */
    fun withScope(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend () -> Either<Failure, Any>,
        onResult: (Either<Failure, Any>) -> Unit = {}
    ): Job = viewModelScope.launch {
        // Only block switches to the dispatcher. onResult runs back in viewModelScope's context,
        // and it is skipped if the Job is cancelled first.
        val result = withContext(dispatcher) { block() }
        onResult(result)
    }
}
