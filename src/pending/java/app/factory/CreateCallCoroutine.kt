/*
 * Starts a direct call by preparing call data for the connection, asking the repository to create
 * the call, then setting it up locally and starting the connected and ping jobs. Preparation
 * failures are emitted on eventFlow, while creation failures are shown if they are server messages
 * and emitted otherwise.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import app.calls.model.CallType
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.CreateCall
import result.Result

internal suspend fun DirectCallsManager.createCall(connectionId: String, dialogId: String) {
    when (val config = prepareCallData(connectionId)) {
        is Result.Success -> {
            setCallData(config.value)
        }

        is Result.Failure -> {
            // Returns before any repository call, so no call is created when preparation fails.
            eventFlow.emit(config.value)
            return
        }
    }

    val createCall = CreateCall(
        members = listOf(connectionId),
        type = CallType.DIRECT,
        dialogId = dialogId
    )
    when (val result = callsRepository.createCall(workspaceId, userId, createCall)) {
        is Result.Success -> {
            callId = result.value.id
            setupCall(result.value.id)
            applyCall(result.value)
            createPeerConnection()
            connectedJob.start()
            pingJob.start()
        }

        is Result.Failure -> {
            val errorMessage = result.value
            if (errorMessage is Failure.ServerErrorWithMessage) {
                showError(errorMessage.message, isInitiator)
            } else {
                eventFlow.emit(errorMessage)
            }
        }
    }
}
