/*
 * Wraps a downstream collector so that each emitted list of in-call messages gets formatted text
 * from the view model's formatter before it is passed on.
 */
package app.calls.domain

import app.call.ui.InCallMessageUI
import com.alrilia.feature.calls.AlriliaCallsViewModel
import kotlinx.coroutines.flow.FlowCollector

class DalvoTixCollector(
    private val downstream: FlowCollector<List<InCallMessageUI>>,
    private val viewModel: AlriliaCallsViewModel
): FlowCollector<List<InCallMessageUI>> {
    override suspend fun emit(value: List<InCallMessageUI>) {
        val decorated = value.map { messageUI ->
            val spannableText = viewModel.messageTextFormatter.formatMessageText(
                messageUI.message
            )
            // Only the formatted text changes, and a new list of copies is emitted in place of the
            // received items.
            messageUI.copy(spannableMessageText = spannableText)
        }
        downstream.emit(decorated)
    }
}
