/*
 * Binds a call history row: the call button's label and click handler depend on whether the
 * participant taken from the item is the item's active user, and the bind returns a localized
 * string built from the start time.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.CallItemBinding
import app.calls.direct.CallEventHandler
import call.queue.CallEventListener
import app.messageui.CallInfoItemUi
import app.ui.callparticipants.CallParticipantsAdapter
import com.alrilia.R
import app.workspace.UserIdStore

class CallItemViewHolder(
    val binding: CallItemBinding,
    listener: CallEventHandler,
    internal val workspaceTimezone: UserIdStore,
) : RecyclerView.ViewHolder(binding.root) {

    val listener: CallEventListener = listener

    private val stateHolder = CallParticipantsAdapter()

    fun bindCall(callInfoItemUi: CallInfoItemUi, startedAt: String): String {
        val participant = po.s_2.E(callInfoItemUi.participants)
        // A null participant counts as not the active user, so the button then reads call back.
        val isActiveUser = participant != null && participant.userId == callInfoItemUi.activeUserId

        binding.callButton.setText(if (isActiveUser) R.string.call_again else R.string.call_back)
        // The click listener is given the same flag and item used for the label, so the label and
        // the click handler stay in agreement.
        binding.callButton.setOnClickListener(OptionClickListener(this, isActiveUser, callInfoItemUi))

        return itemView.context.getString(R.string.call_started_at, startedAt)
    }
}
