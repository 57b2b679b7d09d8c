/*
 * Participant row. Its raised-hand flag and call type decide which buttons are shown and whether
 * they are enabled.
 */
package app.calls.members

import app.calls.model.CallType
import participant.ParticipantData

data class CallMemberUi(
    val data: ParticipantData,
    val isRaisedHandMembers: Boolean,
    val callType: CallType
) : CallListItem
