/*
 * Asks the calls repository to create the given call under the manager's workspace and local user,
 * then branches on the Either result.
 */
package calls.group

import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.CreateCall
import app.feature.handlers.Either

internal class CreateGroupCallContinuation(
    override val manager: GroupCallsManager,
    val call: CreateCall,
) : CallContinuation(manager) {

    override suspend fun run() {
        val newCall = manager.callsRepository.createCall(
            manager.workspaceId,
            manager.localUserId,
            call
        )

        // Only a success reaches initGroupCall, with the created call passed in; a failure emits a
        // generic connection error and starts nothing, with no retry.
        when (newCall) {
            is Either.Success -> manager.initGroupCall(newCall.value)
            is Either.Failure -> manager.emitFailure(
                Failure.CallFailure.CallFailed(R.string.call_connection_error)
            )
        }
    }
}
