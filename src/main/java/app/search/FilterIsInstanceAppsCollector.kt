package app.search

import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2

class FilterIsInstanceAppsCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Values that are not w1_2 are dropped silently, never forwarded.
        if (value is w1_2<*>) {
            collector.emit(value)
        }
    }
}
