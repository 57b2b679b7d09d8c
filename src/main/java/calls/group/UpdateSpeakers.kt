/*
 * Replaces the speaker set with the identities of the given participants. While the local
 * participant speaks with a raised hand, it first starts the hand timer. Once handTimerStartTime
 * reaches 2000, it finishes the timer, flips the hand down, sends the toggle event and updates the
 * raised-hands list.
 */
package calls.group

import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun GroupCallsManager.updateSpeakers(
    participants: List<Participant>
) {
    // An empty list waits 700 ms before the speakers are cleared.
    if (participants.isEmpty()) delay(700L)

    val speakerIds = participants.mapNotNull { it.identity?.value }
    speakers.clear()
    speakers.addAll(speakerIds)

    // While the local participant keeps speaking with a raised hand, lower it once the timer has run long enough.
    if (speakerIds.contains(localParticipantId) && handRaised) {
        when {
            !handTimerRunning -> handTimer.start()
            // While the timer runs below 2000, neither branch fires, so this call only updates the
            // speakers.
            handTimerStartTime >= 2000L -> {
                handTimer.onFinish()
                handRaised = !handRaised
                val event = DataChannelEvent.ToggleHand(
                    participantId = localParticipantId,
                    raised = handRaised
                )
                sendDataChannelEvent(event)
                scope.launch { updateToggleHandState(event) }
            }
        }
    }
}
