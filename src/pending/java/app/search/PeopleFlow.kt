/*
 * Turns a stream of PagingData of any element type into UserPagingState values by collecting
 * upstream through PeopleFlowCollector, one state per upstream value, in order.
 */
package app.search

import com.alrilia.feature.home.search.people.PeopleSearchState.UserPagingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

class PeopleFlow(
    private val upstream: Flow<PagingData<*>>
) : Flow<UserPagingState> {
    override suspend fun collect(output: FlowCollector<UserPagingState>) {
        upstream.collect(
            PeopleFlowCollector(output)
        )
    }
}
