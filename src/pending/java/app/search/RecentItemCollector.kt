package app.search

import com.alrilia.feature.home.search.recents_and_messages.SearchResults.SearchMessagesResult
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem

class RecentItemCollector(private val collector: FlowCollector<SearchMessagesResult>) :
    FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Throws ClassCastException unless the value is a PagingData; item types stay unchecked.
        collector.emit(SearchMessagesResult(value as PagingData<SearchItem>))
    }
}
