/*
 * Turns a share result into a boolean signal. Success goes to the optional callback, or to the
 * view model's shareFileResult flow when no callback is given. Failure always goes to the flow,
 * even when a callback exists.
 */
package app.conversation.messages

import androidx.lifecycle.viewModelScope
import com.alrilia.feature.conversation.MessagesViewModel
import kotlinx.coroutines.launch
import result.Result

class ResultCallbackHandler(
    private val callback: ((Boolean) -> Unit)?,
    private val viewModel: MessagesViewModel
) : (Result<*, *>) -> Unit {
    override fun invoke(result: Result<*, *>) {
        when (result) {
            is Result.Success -> {
                val callback = callback

                if (callback != null) {
                    callback(true)
                } else {
                    // emit suspends, so it runs in a coroutine tied to the view model's lifetime.
                    viewModel.viewModelScope.launch {
                        viewModel.shareFileResult.emit(true)
                    }
                }
            }
            is Result.Failure -> viewModel.viewModelScope.launch {
                viewModel.shareFileResult.emit(false)
            }
        }
    }
}
