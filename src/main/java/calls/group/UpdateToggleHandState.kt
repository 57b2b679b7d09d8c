/*
 * Applies a hand raise or lower to a copy of the raised-hands list, publishes that copy, then
 * launches the raised-hand update.
 */
package calls.group

import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import kotlinx.coroutines.launch

internal suspend fun GroupCallsManager.updateToggleHandState(
    event: DataChannelEvent.ToggleHand
) {
    val hands = ArrayList(raisedHands.value)
    val participantId = event.participantId

    when {
        // A raise for an id already listed adds nothing.
        event.raised && !hands.contains(participantId) -> hands.add(participantId)
        !event.raised -> hands.remove(participantId)
    }

    raisedHands.value = hands.toList()
    scope.launch { emitRaisedHandUpdate(this@updateToggleHandState, participantId, event.raised) }
}
