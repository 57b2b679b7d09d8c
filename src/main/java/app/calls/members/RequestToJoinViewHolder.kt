/*
 * Holds a join-request row and reports Allow or Deny clicks as join events carrying the call id,
 * the requester id and a true or false decision.
 */
package app.calls.members

import androidx.recyclerview.widget.RecyclerView
import calls.group.ParticipantEvent
import app.calls.model.ExternalParticipantData
import app.insets.setDebouncedClickListener
import app.ui.binding.ItemCallRequestToJoinBinding

class RequestToJoinViewHolder(
    val binding: ItemCallRequestToJoinBinding,
    onItemClick: (ParticipantEvent) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The adapter assigns this in every bind, and both button listeners read it at click time.
     */
    lateinit var data: ExternalParticipantData

    init {
        binding.btnAllow.setDebouncedClickListener {
            // Allow sends true and Deny sends false, and both use the same call and requester ids.
            onItemClick.invoke(ParticipantEvent.ExternalParticipantJoinEvent(data.callId, data.id, true))
        }
        binding.btnDeny.setDebouncedClickListener {
            onItemClick.invoke(ParticipantEvent.ExternalParticipantJoinEvent(data.callId, data.id, false))
        }
    }
}
