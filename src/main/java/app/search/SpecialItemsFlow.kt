/*
 * Turns a MutableStateFlow of selectable filters into a flow of conversation-item lists by
 * collecting it through SpecialItemsCollector. Because the upstream is a StateFlow, each collect
 * first delivers the current list and never completes on its own.
 */
package app.search

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import search.SelectableFilter

class SpecialItemsFlow(
    private val upstream: MutableStateFlow<List<SelectableFilter>>,
) : Flow<List<ConversationItem2>> {

    override suspend fun collect(collector: FlowCollector<List<ConversationItem2>>) {
        upstream.collect(SpecialItemsCollector(collector))
    }
}
