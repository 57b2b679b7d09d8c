package app.search

import ep.h_2
import p4.k3_2
import p4.w1_2
import search.SearchFileItem
import search.SearchFilter

class SearchFilesFlowCollector(
    private val downstream: h_2<w1_2<SearchFileItem>>,
    private val filter: SearchFilter
) : h_2<w1_2<SearchFileItem>> {

    override suspend fun a(value: w1_2<SearchFileItem>) {
        // Each value passes through z8.a_2.w with FULLY_COMPLETE and the filter fixed at
        // construction.
        downstream.a(z8.a_2.w(value, k3_2.FULLY_COMPLETE, filter))
    }
}
