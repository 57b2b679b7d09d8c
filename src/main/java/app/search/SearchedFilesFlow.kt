/*
 * Acts as a collector that converts paged file search entities into SearchFileItem pages and
 * forwards them to the wrapped collector.
 */
package app.search

import androidx.paging.PagingData
import androidx.paging.map
import app.chat.embedded.SearchFileEmbedded
import kotlinx.coroutines.flow.FlowCollector

// Transforms each emitted value with SearchedFilesMapper before passing it downstream.
internal class SearchedFilesFlow(
    private val upstream: FlowCollector<PagingData<SearchFileItem>>,
    private val repository: SearchRepository
) : FlowCollector<PagingData<SearchFileEmbedded>> {

    /**
     * A new SearchedFilesMapper is built for each emitted PagingData, and every item is mapped
     * through it.
     */
    override suspend fun emit(value: PagingData<SearchFileEmbedded>) {
        val mappedResult = value.map(SearchedFilesMapper(repository)::map)
        upstream.emit(mappedResult)
    }
}
