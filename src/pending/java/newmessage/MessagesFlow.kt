/*
 * Presents an upstream flow of UiMessageItem pages as a flow of MessageItemWithThread pages. Each
 * collect call subscribes upstream through a new MessagesCollector, which maps every page and
 * forwards it to the caller's collector.
 */
package newmessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import app.conversation.actions.UiMessageItem
import app.messages.MessageItemWithThread
import com.alrilia.feature.newmessage.NewConversationViewModel

class MessagesFlow(private val upstream: Flow<PagingData<UiMessageItem>>, private val viewModel: NewConversationViewModel, private val query: String) : Flow<PagingData<MessageItemWithThread>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MessageItemWithThread>>) {
        upstream.collect(MessagesCollector(collector, viewModel, query))
    }
}
