/*
 * Re-exposes an AppsPagingFlow as Flow<Any>, forwarding only the values that are PagingData to the
 * collector.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredAppsFlow(private val upstream: AppsPagingFlow) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FilterIsInstanceAppsCollector(collector))
    }
}
