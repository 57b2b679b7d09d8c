/*
 * Forwards a failure unchanged to the manager's failure channel; run returns once the send
 * completes.
 */
package calls.group

import com.alrilia.core.exception.Failure

internal class EmitFailureContinuation(
    override val manager: GroupCallsManager,
    val failure: Failure,
) : CallContinuation(manager) {

    override suspend fun run() {
        manager.failureChannel.send(failure)
    }
}
