package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

class FilterIsInstanceCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Values that are not PagingData are dropped silently, never forwarded.
        if (value is PagingData<*>) {
            collector.emit(value)
        }
    }
}
