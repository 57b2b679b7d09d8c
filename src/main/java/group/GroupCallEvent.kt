package group

/** What the group call screen asks the call view model to do with one participant. */
sealed class GroupCallEvent {
    data class MuteParticipant(val participantId: String) : GroupCallEvent()
    data class PinParticipant(val participantId: String) : GroupCallEvent()
    data class RemoveParticipant(val participantId: String) : GroupCallEvent()

    /** A guest waiting in the lobby of call [update] is let in ([enabled]) or turned away. */
    data class ParticipantUpdate(val enabled: Boolean, val participantId: String, val update: String) : GroupCallEvent()
}
