package app.calls.adapters

import android.view.View
import app.messages.listeners.CallEvent
import message.ui.CallInfoItemUI

/** The call row's button: calls the same people again, or calls back whoever called. */
class CallBackClickListener(
    private val holder: CallViewHolder,
    private val isCallAgain: Boolean,
    private val callItem: CallInfoItemUI,
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener.onEvent(if (isCallAgain) CallEvent.CallAgain(callItem) else CallEvent.CallBack(callItem))
    }
}

/** The user whose view of the call the row shows. */
val CallInfoItemUI.userId: String get() = activeUserId
