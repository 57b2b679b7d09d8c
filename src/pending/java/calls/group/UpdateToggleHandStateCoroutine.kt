package calls.group

import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import kotlinx.coroutines.launch

/**
 * Updates raised-hand state for a participant and emits a UI event so the
 * call screen can show/hide the raised-hand indicator.
 */
internal suspend fun GroupCallsManager.updateToggleHandStateCoroutine(
  toggleHand: DataChannelEvent.ToggleHand
) {
  val currentHands = raisedHands.value.toMutableList()
  val raiserId = toggleHand.participantId

  // Raising never adds an id twice. Lowering removes one occurrence and does nothing if the id is
  // absent.
  if (toggleHand.handRaised && raiserId !in currentHands) {
    currentHands.add(raiserId)
  } else if (!toggleHand.handRaised) {
    currentHands.remove(raiserId)
  }
  raisedHands.value = currentHands.toList()

  // The UI event is sent in a separate coroutine after the state is updated.
  scope.launch { emitRaisedHandUpdate(raiserId, toggleHand.handRaised) }
}
