package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FileFilterFlow(
    private val upstream: FileMappedFlow
) : Flow<Any> {
    /**
     * Each collect starts a new upstream collection and drops non-PagingData values.
     */
    override suspend fun collect(output: FlowCollector<Any>) {
        upstream.collect(
            FileFilterCollector(output)
        )
    }
}
