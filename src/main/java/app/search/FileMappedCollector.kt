package app.search

import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2
import search.SearchItem

class FileMappedCollector(
    private val downstream: FlowCollector<w1_2<SearchItem>>
) : FlowCollector<w1_2<SearchItem>> {
    override suspend fun emit(value: w1_2<SearchItem>) {
        // A new stateless FileResultPredicate is allocated for each emitted value.
        downstream.emit(z8.a_2.u(value, FileResultPredicate()))
    }
}
