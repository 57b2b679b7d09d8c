/*
 * UI list item for an in-call participant, with call type, raised-hand flag and optional reaction.
 */
package app.action

import app.callback.EmojiItem
import app.calls.model.CallType
import participant.ParticipantData

data class CallMemberUi(
    val data: ParticipantData,
    val isRaisedHandMembers: Boolean,
    val callType: CallType,
    val reaction: EmojiItem? = null
) : ListItem
