package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.TerminalSeparatorType
import androidx.paging.PagingData
import search.SearchFileItem
import search.SearchFilter

class SearchFilesFlowCollector(
    private val downstream: FlowCollector<PagingData<SearchFileItem>>,
    private val filter: SearchFilter
) : FlowCollector<PagingData<SearchFileItem>> {

    override suspend fun emit(value: PagingData<SearchFileItem>) {
        // Each value passes through z8.a_2.w with FULLY_COMPLETE and the filter fixed at
        // construction.
        downstream.emit(z8.a_2.w(value, TerminalSeparatorType.FULLY_COMPLETE, filter))
    }
}
