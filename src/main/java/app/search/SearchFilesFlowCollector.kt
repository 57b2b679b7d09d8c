package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.TerminalSeparatorType
import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import search.SearchFileItem
import search.SearchFilter

class SearchFilesFlowCollector(
    private val downstream: FlowCollector<PagingData<SearchFileItem>>,
    private val filter: SearchFilter
) : FlowCollector<PagingData<SearchFileItem>> {

    override suspend fun emit(value: PagingData<SearchFileItem>) {
        // Each value gets the filter fixed at construction as its header item, with
        // FULLY_COMPLETE.
        downstream.emit(value.insertHeaderItem(TerminalSeparatorType.FULLY_COMPLETE, filter))
    }
}
