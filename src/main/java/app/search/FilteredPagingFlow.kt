/*
 * Re-exposes a MappedPagingFlow as Flow<Any>, forwarding only the values that are PagingData to
 * the collector.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPagingFlow(private val upstream: MappedPagingFlow) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FilterIsInstanceCollector(collector))
    }
}
