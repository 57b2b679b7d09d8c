/*
 * Fetches an external participant's details by call id and user id, and on success sends a pending
 * join request to the UI channel. On failure it emits a connection error instead.
 */
package calls.group

import com.alrilia.R
import com.alrilia.core.exception.Failure
import app.feature.handlers.Either
import app.calls.model.ExternalParticipantData
import app.annotations2.safeWebRequest
import callui.ExternalParticipantRequestUI

internal class EmitExternalJoinRequestContinuation(
    override val manager: GroupCallsManager,
    val callId: String,
    val userId: String,
    val roomId: String
) : CallContinuation(manager) {

    override suspend fun run() {
        // The repository call is wrapped in safeWebRequest, and its Either result picks the
        // branch. A failure sends nothing to the UI channel and reports the same connection error
        // used when creating a call fails.
        when (val externalParticipantEither = safeWebRequest {
            manager.callsRepository.getExternalParticipantById(manager.workspaceId, callId, userId)
        }) {
            is Either.Success -> {
                // Inside run, unqualified names such as id, workspaceUserId, username and the
                // avatar paths are read from the fetched participant through run's receiver.
                externalParticipantEither.value.run {
                    // Setting isRequestProcessed to false marks a new pending request, with roomId
                    // as its id.
                    ExternalParticipantRequestUI(
                        externalParticipant = ExternalParticipantData(
                            id = id,
                            workspaceUserId = workspaceUserId,
                            callId = callId,
                            username = username,
                            avatarPath = avatarPath,
                            scaledAvatarPath = scaledAvatarPath
                        ),
                        id = roomId,
                        isRequestProcessed = false
                    )
                }.let { manager.uiChannel.send(it) }
            }
            is Either.Failure -> manager.emitFailure(
                Failure.CallFailure.CallFailed(R.string.call_connection_error)
            )
        }
    }
}
