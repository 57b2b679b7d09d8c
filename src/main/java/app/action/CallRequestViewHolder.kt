/*
 * Row holder for an external participant's join request. Its allow and deny buttons send
 * AdmitParticipant or BlockParticipant events to the callback, carrying the bound participant's
 * id.
 */
package app.action

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.VoiceMessageBinding
import app.calls.model.ExternalParticipantData
import app.text.links.ViewClickListener
import calls.group.ParticipantEvent

class CallRequestViewHolder(
    val binding: VoiceMessageBinding,
    onItemClick: (ParticipantEvent) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Must be set during binding before any button press. The listeners read it only when clicked.
     */
    lateinit var data: ExternalParticipantData

    init {
        (binding.btnAllow as AppCompatButton).setOnClickListener(ViewClickListener {
            onItemClick(ParticipantEvent.AdmitParticipant(data.id))
        })

        (binding.btnDeny as AppCompatButton).setOnClickListener(ViewClickListener {
            onItemClick(ParticipantEvent.BlockParticipant(data.id))
        })
    }

}
