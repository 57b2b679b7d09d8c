/*
 * Turns a flow of PagingData into a flow of people search states. Each collection subscribes to
 * upstream through a new SearchPeopleItemFlowCollector, which wraps each page snapshot.
 */
package app.search

import com.alrilia.feature.home.search.people.PeopleSearchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem

class SearchPeopleItemFlow(
    private val upstream: Flow<PagingData<SearchItem>>
) : Flow<PeopleSearchState.UserPagingState> {

    override suspend fun collect(collector: FlowCollector<PeopleSearchState.UserPagingState>) {
        upstream.collect(SearchPeopleItemFlowCollector(collector))
    }
}
