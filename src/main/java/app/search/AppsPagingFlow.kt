/*
 * Cold flow over an untyped upstream: each collect sends the upstream's values through
 * AppsPagingCollector, so the downstream receives only user-filtered PagingData.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem

class AppsPagingFlow(
    private val upstream: Flow<Any>,
) : Flow<PagingData<SearchItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<SearchItem>>) {
        upstream.collect(AppsPagingCollector(collector))
    }
}
