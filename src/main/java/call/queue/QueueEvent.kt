/*
 * Defines four queue actions, each carrying its CallInfoItemUi. Because the class is sealed, a
 * when over these actions can be exhaustive.
 */
package call.queue

import app.messageui.CallInfoItemUi

sealed class QueueEvent {
    data class CallAgain(val item : CallInfoItemUi): QueueEvent()
    data class JoinCall(val item: CallInfoItemUi): QueueEvent()
    data class CallBack(val item : CallInfoItemUi): QueueEvent()
    data class LeaveCall(val item: CallInfoItemUi): QueueEvent()
}
