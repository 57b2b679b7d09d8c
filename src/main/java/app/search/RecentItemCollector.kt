package app.search

import com.alrilia.feature.home.search.recents_and_messages.SearchResults.SearchMessagesResult
import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2
import search.SearchItem

class RecentItemCollector(private val collector: FlowCollector<SearchMessagesResult>) :
    FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Throws ClassCastException unless the value is a w1_2; item types stay unchecked.
        collector.emit(SearchMessagesResult(value as w1_2<SearchItem>))
    }
}
