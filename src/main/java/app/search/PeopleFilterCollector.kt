package app.search

import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2

// Passes on only values of type w1_2.
class PeopleFilterCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null fails this type check, so null values are dropped, not forwarded.
        if (value is w1_2<*>) {
            downstream.emit(value)
        }
    }
}
