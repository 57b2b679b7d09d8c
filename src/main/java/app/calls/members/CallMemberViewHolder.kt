/*
 * Holds a participant row's views and turns pin and remove clicks into participant events carrying
 * the id of the currently bound data.
 */
package app.calls.members

import androidx.recyclerview.widget.RecyclerView
import calls.group.ParticipantEvent
import participant.ParticipantData
import app.insets.setDebouncedClickListener
import app.ui.binding.ItemCallMemberBinding

class CallMemberViewHolder(
    val binding: ItemCallMemberBinding,
    onItemClick: (ParticipantEvent) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The adapter assigns this in every bind, and it must be set before any click because the
     * listeners read it.
     */
    lateinit var data: ParticipantData

    init {
        // The listeners are attached once per holder and read data only at click time, so they
        // follow each rebind.
        binding.ivPin.setDebouncedClickListener {
            onItemClick.invoke(ParticipantEvent.PinParticipantEvent(data.id))
        }
        binding.ivRemove.setDebouncedClickListener {
            onItemClick.invoke(ParticipantEvent.RemoveParticipantEvent(data.id))
        }
    }
}
