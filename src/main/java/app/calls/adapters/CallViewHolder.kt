/*
 * Holds one call row in a list: construction wires a horizontal strip of participant avatars, and
 * bindCallItem, run on each bind, sets the action button's label and click handler and returns the
 * started-at caption for the caller to show.
 */
package app.calls.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CallItemBinding
import app.calls.participants.CallParticipantsAdapter
import app.calls.participants.ParticipantItemDecoration
import app.messages.listeners.CallEventListener
import app.messages.listeners.CallHandler
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import message.ui.CallInfoItemUI

class CallViewHolder(
    val binding: CallItemBinding,
    listener: CallHandler,
    val workspaceTimezone: ActiveWorkspaceStore,
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    val listener: CallEventListener = listener
    /**
     * Created once per holder and reused across binds, set to show at most three participants and
     * no overflow item.
     */
    val adapter = CallParticipantsAdapter(maxVisibleCount = 3, showOverflowItem = false)

    init {
        binding.recyclerView.apply {
            adapter = this@CallViewHolder.adapter
            addItemDecoration(ParticipantItemDecoration())
            layoutManager = LinearLayoutManager(binding.root.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = this@CallViewHolder.adapter
        }
    }

    // Sets up the call-back button and returns the "call started at" text
    fun bindCallItem(callItem: CallInfoItemUI, formattedTime: String): String {
        // True when the first participant is the call's own user; with no participants firstOrNull
        // gives null, so this is false unless callItem.userId is null too.
        val isCallAgain = callItem.participants.firstOrNull()?.userId == callItem.userId

        binding.actionButton.setText(if (isCallAgain) R.string.call_again else R.string.call_back)
        // A new listener is set on every bind so that a recycled row never keeps the previous
        // item's call.
        binding.actionButton.setOnClickListener(CallBackClickListener(this, isCallAgain, callItem))

        return itemView.context.getString(R.string.call_started_at, formattedTime)
    }
}
