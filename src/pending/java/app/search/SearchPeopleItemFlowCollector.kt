/*
 * Wraps each PagingData it receives in a PeopleSearchState.UserPagingState and emits that
 * downstream, with no filtering or header insertion on the way.
 */
package app.search

import com.alrilia.feature.home.search.people.PeopleSearchState
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem

class SearchPeopleItemFlowCollector(
    private val downstream: FlowCollector<PeopleSearchState.UserPagingState>
) : FlowCollector<PagingData<SearchItem>> {

    override suspend fun emit(value: PagingData<SearchItem>) {
        downstream.emit(PeopleSearchState.UserPagingState(value))
    }
}
