package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

// Passes on only values of type PagingData.
class PeopleFilterCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null fails this type check, so null values are dropped, not forwarded.
        if (value is PagingData<*>) {
            downstream.emit(value)
        }
    }
}
