/*
 * Collector adapter that casts each upstream value to PagingData of search items and forwards it
 * with only the SearchUser.UserElement entries kept, using AppResultFilter.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem
import androidx.paging.filter

class AppsPagingCollector(
    private val collector: FlowCollector<PagingData<SearchItem>>,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The element type goes unchecked because of erasure, and any value that is not a
        // PagingData throws ClassCastException here.
        val paging = (value as PagingData<SearchItem>).filter(AppResultFilter()::invoke)
        collector.emit(paging)
    }
}
