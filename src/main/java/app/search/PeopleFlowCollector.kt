package app.search

import com.alrilia.feature.home.search.people.PeopleSearchState.UserPagingState
import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2

class PeopleFlowCollector(
    private val downstream: FlowCollector<UserPagingState>
) : FlowCollector<w1_2<*>> {
    /**
     * One-to-one: every value, repeats included, is wrapped and forwarded in order.
     */
    override suspend fun emit(value: w1_2<*>) {
        downstream.emit(UserPagingState(value))
    }
}
