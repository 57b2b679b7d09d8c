/*
 * Starts an outgoing direct call. It first ensures call data for the receiver and publishes it,
 * then asks the repository to create a call in the given channel. A failure at either step is
 * emitted on the manager's failure channel. On success the new id is stored, the call state is
 * updated, and the audio and video send jobs start only after awaitConnection returns.
 */
package app.calls.direct

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.CreateCall
import app.calls.model.CallType

class CreateCallAction(
    private val manager: DirectCallsManager,
    private val receiverId: String,
    private val channelId: String,
) {

    suspend operator fun invoke() {
        when (val callResult = manager.ensureCallData(receiverId)) {
            is Either.Failure2 -> {
                manager.failureChannel.emit(callResult.error)
            }
            is Either.Success -> {
                manager.publishCallState(callResult.value)
                val createCall = CreateCall(
                    participantIds = listOf(receiverId),
                    callType = CallType.DIRECT,
                    channelId = channelId,
                )
                when (val createResult = manager.callsRepository.createCall(manager.workspaceId, manager.activeUserId, createCall)) {
                    is Either.Failure2 -> {
                        val error = createResult.error
                        // Server errors that carry a message are shown to the user through
                        // showError, together with whether this is a video call.
                        if (error is Failure.ServerErrorWithMessage) {
                            manager.showError(error.message, manager.isVideoCall)
                        } else {
                            manager.failureChannel.emit(error)
                        }
                    }
                    is Either.Success -> {
                        val call = createResult.value
                        // manager.callId is the value ConnectedJobAction sends as roomId on each
                        // of its passes.
                        manager.callId = call.id
                        manager.updateCallId(call.id)
                        manager.updateCallState(call)
                        manager.awaitConnection()
                        manager.audioSendJob.start()
                        manager.videoSendJob.start()
                    }
                }
            }
        }
    }
}
