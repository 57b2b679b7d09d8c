/*
 * Resets the fragment's message list by submitting a ParserResult whose flow emits one StateValue
 * with an empty list and two nulls, using the default receiver and handler.
 */
package app.conversation.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.state2.ParserResult
import app.state2.StateValue
import com.alrilia.feature.conversation.BaseMessagesFragment
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.flowOf

suspend fun <T : ViewBinding> BaseMessagesFragment<T>.clearViewModels() {
    // The block runs each time the view lifecycle reaches CREATED, and the call suspends until
    // that lifecycle is destroyed, so the calling coroutine stays suspended while the view exists.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        messageAdapter.submit(ParserResult(flowOf(
            StateValue(
                emptyList(),
                null,
                null
            )
        ), ParserResult.DEFAULT_RECEIVER, ParserResult.DEFAULT_HANDLER))
    }
}
