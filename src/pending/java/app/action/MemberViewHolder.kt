/*
 * Holds a member row's binding and sends its pin and remove clicks to the onItemClick callback
 * given at construction.
 */
package app.action

import androidx.recyclerview.widget.RecyclerView
import app.binding.CallMemberBinding
import app.text.links.ViewClickListener
import app.ui.base.ActionRunnable
import calls.group.ParticipantEvent
import participant.ParticipantData

class MemberViewHolder(
    val binding: CallMemberBinding,
    onItemClick: (ParticipantEvent) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Must be set before a remove click, since the listener reads it at click time.
     */
    var member: ParticipantData? = null

    init {
        // ActionRunnable receives the callback and this holder itself.
        binding.ivPin.setOnClickListener(ViewClickListener(ActionRunnable(onItemClick, 1, this)))
        binding.ivRemove.setOnClickListener(ViewClickListener {
            // A holder with no member throws before onItemClick is called.
            onItemClick(ParticipantEvent.RemoveParticipantEvent(member!!.id))
        })
    }
}
