/*
 * Holds one call's state: its id, status, link and type, the local and other participants, raised
 * hands, recording flag and active user and workspace ids.
 */
package call.model

import app.calls.model.CallStatus
import app.calls.model.CallType
import participant.Participant2

data class CallData(
    val callId: String,
    val callStatus: CallStatus,
    val callLink: String,
    val callType: CallType,
    val localParticipant: Participant2,
    val participants: List<Participant2>,
    val pinnedOrScreenShare: Participant2?,
    val raisedHandIds: List<String>,
    val isRecording: Boolean,
    val activeUserId: String,
    val activeWorkspaceId: String,
)
