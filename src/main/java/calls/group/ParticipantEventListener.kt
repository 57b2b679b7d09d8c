package calls.group

/**
 * Callback contract that gets each participant event as a single object.
 */
interface ParticipantEventListener {
    fun onEvent(event: ParticipantEvent)
}
