package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

// Passes on only values of type PagingData.
class FileFilterCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value fails this check, so it is dropped without error.
        if (value is PagingData<*>) {
            downstream.emit(value)
        }
    }
}
