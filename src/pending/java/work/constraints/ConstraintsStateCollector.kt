/*
 * Forwards each ConstraintsState from a collected flow to the callback, paired with the same
 * WorkSpecHolder given at construction.
 */
package work.constraints

import app.dispatch.WorkSpecHolder
import kotlinx.coroutines.flow.FlowCollector

class ConstraintsStateCollector(
    private val listener: ConstraintsCallback,
    private val workSpec: WorkSpecHolder,
) : FlowCollector<ConstraintsState> {

    override suspend fun emit(value: ConstraintsState) {
        listener.onConstraintsStateChanged(workSpec, value)
    }
}
