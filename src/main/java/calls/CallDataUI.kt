/*
 * Holds the state of one call that the call screen renders: the local participant, the others, the
 * optional pinned or screen-share tile, the raised hands and the recording flag.
 */
package calls

import app.calls.model.CallStatus
import app.calls.model.CallType
import ei.participant.Participant2

data class CallDataUI(
    val callId: String,
    val callStatus: CallStatus,
    val callLink: String,
    val callType: CallType,
    val localParticipant: Participant2,
    val participants: List<Participant2>,
    val pinnedOrScreenShare: Participant2?,
    val raisedHandIds: List<String>,
    val isRecording: Boolean
)
