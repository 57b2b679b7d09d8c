package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2
import search.SearchItem

class FileMappedFlow(
    private val upstream: Flow<w1_2<SearchItem>>
) : Flow<w1_2<SearchItem>> {
    /**
     * Every upstream value reaches output only after FileMappedCollector applies
     * FileResultPredicate.
     */
    override suspend fun collect(output: FlowCollector<w1_2<SearchItem>>) {
        upstream.collect(
            FileMappedCollector(output)
        )
    }
}
