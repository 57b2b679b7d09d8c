package app.search

import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2

// Passes on only values of type w1_2.
class FileFilterCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value fails this check, so it is dropped without error.
        if (value is w1_2<*>) {
            downstream.emit(value)
        }
    }
}
