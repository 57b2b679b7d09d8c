package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PeopleFilterFlow2(
    private val upstream: SearchPeopleFlow
) : Flow<Any> {
    /**
     * Upstream is SearchPeopleFlow; its values pass only when they are PagingData.
     */
    override suspend fun collect(output: FlowCollector<Any>) {
        upstream.collect(
            PeopleFilterCollector(output)
        )
    }
}
