package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.TerminalSeparatorType
import androidx.paging.PagingData
import search.SearchFilter
import search.SearchItem
import androidx.paging.filter
import androidx.paging.insertHeaderItem

class MappedPagingCollector(
    private val collector: FlowCollector<PagingData<SearchItem>>,
    private val searchFilter: SearchFilter,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Upstream values must be PagingData instances, else the cast throws; element type goes
        // unchecked because of erasure.
        val paging = (value as PagingData<SearchItem>).filter(PagingDataFilter()::invoke)
        val fullyCompleteData = paging.insertHeaderItem(TerminalSeparatorType.FULLY_COMPLETE, searchFilter)
        collector.emit(fullyCompleteData)
    }
}
