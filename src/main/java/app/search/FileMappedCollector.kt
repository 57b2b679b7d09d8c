/*
 * Forwards each received PagingData after filtering its items with FileResultPredicate, so only
 * SearchFileItem entries reach the downstream collector.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.filter
import search.SearchItem

class FileMappedCollector(
    private val downstream: FlowCollector<PagingData<SearchItem>>
) : FlowCollector<PagingData<SearchItem>> {
    override suspend fun emit(value: PagingData<SearchItem>) {
        downstream.emit(value.filter(FileResultPredicate()))
    }
}
