/*
 * Adapts a downstream collector so each page of UiMessageItem data is turned into
 * MessageItemWithThread data before it is passed on. Every item is mapped with the view model's
 * workspace context and text formatter, plus the search query fixed at construction.
 */
package newmessage

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.map
import app.conversation.actions.mapToMessageItemWithThread
import app.conversation.actions.UiMessageItem
import app.messages.MessageItemWithThread
import com.alrilia.feature.newmessage.NewConversationViewModel

class MessagesCollector(private val collector: FlowCollector<PagingData<MessageItemWithThread>>, private val viewModel: NewConversationViewModel, private val query: String) : FlowCollector<PagingData<UiMessageItem>> {
    override suspend fun emit(data: PagingData<UiMessageItem>) {
        // Both view model properties are read inside the lambda, once for each mapped item.
        val mapped = data.map { item ->
            item.mapToMessageItemWithThread(
                workspaceContext = viewModel.workspaceContext,
                searchQuery = query,
                messageTextFormatter = viewModel.messageTextFormatter,
            )
        }
        collector.emit(mapped)
    }
}
