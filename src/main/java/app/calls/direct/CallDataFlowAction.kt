/*
 * Combines the call state, each side's screen-share data and each side's media data into one
 * CallData for a one-to-one call, and returns null until both local media and call state exist.
 */
package app.calls.direct

import call.model.CallData
import participant.ParticipantData
import participant.ScreenShareData

class CallDataFlowAction {

    operator fun invoke(
        callState: CallData?,
        remoteParticipants: ScreenShareData?,
        localParticipants: ScreenShareData?,
        localMedia: ParticipantData?,
        remoteMedia: ParticipantData?,
    ): CallData? {
        val local = localMedia ?: return null

        val remoteParticipant = remoteMedia?.copy(
            screenShareVideoTrack = remoteParticipants?.videoTrack,
        )

        val baseCallData = callState ?: return null

        val localParticipant = local.copy(
            screenShareVideoTrack = localParticipants?.videoTrack,
        )

        // The participant list holds at most one entry and is empty when remote media is null; if
        // both sides are sharing, the local share is the one pinned.
        return baseCallData.copy(
            localParticipant = localParticipant,
            participants = remoteParticipant?.let { listOf(it) } ?: emptyList(),
            pinnedOrScreenShare = localParticipants ?: remoteParticipants,
        )
    }
}
