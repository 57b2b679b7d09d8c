/*
 * Wraps an upstream PagingData flow so each collection runs it through FileMappedCollector; the
 * declared element type stays SearchItem, though only file items remain.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem

class FileMappedFlow(
    private val upstream: Flow<PagingData<SearchItem>>
) : Flow<PagingData<SearchItem>> {
    override suspend fun collect(output: FlowCollector<PagingData<SearchItem>>) {
        upstream.collect(
            FileMappedCollector(output)
        )
    }
}
