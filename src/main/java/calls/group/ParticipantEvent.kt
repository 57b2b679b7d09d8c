package calls.group

import com.alrilia.feature.calls.ui.group.TalvoZoData

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class ParticipantEvent {
    /**
     * Carries no participant id, unlike the pin event.
     */
    object UnpinParticipantEvent : ParticipantEvent()
    data class PinParticipantEvent(val participantId: String) : ParticipantEvent()
    data class MuteParticipantEvent(val participantId: String) : ParticipantEvent()
    data class RemoveParticipantEvent(val participantId: String) : ParticipantEvent()
    data class TalvoZoEvent(val data: TalvoZoData) : ParticipantEvent()
    data class ExternalParticipantJoinEvent(val callId: String, val externalParticipantId: String, val isAllowed: Boolean) : ParticipantEvent()

    /** The guest [participantId] waiting to join the current call is let in. */
    data class AdmitParticipant(val participantId: String) : ParticipantEvent()

    /** The guest [participantId] waiting to join the current call is turned away. */
    data class BlockParticipant(val participantId: String) : ParticipantEvent()
}
