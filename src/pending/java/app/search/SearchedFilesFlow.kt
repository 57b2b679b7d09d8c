package app.search

import app.measurement.mapEnd
import app.state2.ParserResult
import kotlinx.coroutines.flow.FlowCollector

// Transforms each emitted value with SearchedFilesMapper before passing it downstream.
internal class SearchedFilesFlow<T>(
    private val upstream: FlowCollector<Any?>,
    private val repository: SearchRepository
) : FlowCollector<T> {

    /**
     * Every value must be a ParserResult, or the cast throws ClassCastException before anything
     * reaches upstream.
     */
    override suspend fun emit(value: T) {
        val parserResult = value as ParserResult
        val mappedResult = parserResult.mapEnd(SearchedFilesMapper(repository))
        upstream.emit(mappedResult)
    }
}
