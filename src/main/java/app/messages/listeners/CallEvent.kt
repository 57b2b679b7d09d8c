/*
 * Defines the four call actions a user can trigger from a call info item, each carrying that item.
 */
package app.messages.listeners

import message.ui.CallInfoItemUI

sealed class CallEvent {
    data class CallAgain(val item: CallInfoItemUI) : CallEvent()
    data class CallBack(val item: CallInfoItemUI) : CallEvent()
    data class JoinCall(val item: CallInfoItemUI) : CallEvent()
    data class LeaveCall(val item: CallInfoItemUI) : CallEvent()
}
