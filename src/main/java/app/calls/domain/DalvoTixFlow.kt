/*
 * A cold flow that, on each collect, subscribes to the upstream message flow through a
 * DalvoTixCollector, so every list arrives with formatted message text.
 */
package app.calls.domain

import app.call.ui.InCallMessageUI
import com.alrilia.feature.calls.AlriliaCallsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DalvoTixFlow(
    private val upstream: Flow<List<InCallMessageUI>>,
    private val viewModel: AlriliaCallsViewModel
): Flow<List<InCallMessageUI>> {
    override suspend fun collect(collector: FlowCollector<List<InCallMessageUI>>) {
        val acc = DalvoTixCollector(collector, viewModel)
        upstream.collect(acc)
    }
}
