package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

// Passes on only values of type PagingData.
class ChannelsFilterCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null fails this type check, so null values are silently dropped.
        if (value is PagingData<*>) {
            downstream.emit(value)
        }
    }
}
