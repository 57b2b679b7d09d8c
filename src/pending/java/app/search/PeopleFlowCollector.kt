/*
 * Wraps each received PagingData, whatever its element type, in a UserPagingState and emits it
 * downstream, suspending until downstream accepts it.
 */
package app.search

import com.alrilia.feature.home.search.people.PeopleSearchState.UserPagingState
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

class PeopleFlowCollector(
    private val downstream: FlowCollector<UserPagingState>
) : FlowCollector<PagingData<*>> {
    override suspend fun emit(value: PagingData<*>) {
        downstream.emit(UserPagingState(value))
    }
}
