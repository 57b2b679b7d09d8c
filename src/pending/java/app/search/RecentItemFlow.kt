/*
 * Cold flow that, on each collect, wraps every upstream value in a SearchMessagesResult through
 * RecentItemCollector. Each value is expected to be PagingData of search items.
 */
package app.search

import com.alrilia.feature.home.search.recents_and_messages.SearchResults.SearchMessagesResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentItemFlow(private val upstream: Flow<*>) : Flow<SearchMessagesResult> {

    override suspend fun collect(collector: FlowCollector<SearchMessagesResult>) {
        upstream.collect(RecentItemCollector(collector))
    }
}
