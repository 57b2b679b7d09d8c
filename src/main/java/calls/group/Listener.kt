/*
 * Single-method callback that receives a ParticipantEvent through onEvent.
 */
package calls.group

internal interface Listener {
    fun onEvent(event: ParticipantEvent)
}
